// Stand-in: the bank's RDC web service (RDCWebService.svc), which the app's
// telvatra.eps.mobile.rdc.service.RDCWebService and telvatra.eps.mobile.rda.service.RDAWebService
// call and which can't be had here. A small working replacement written from the clients' code
// (the RDA client's requests carry #TelvaTra.Eps.Mobile.RDA type hints): JSON over POST <basePath>/<Op> and
// GET <basePath minus its last segment>/<company>/RDC/merchant.js, every answer computed from the
// request and from in-memory state loaded from seed.json. It runs only in tests and the start.
package rdcserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URI
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID

/** Start with [start], stop with [stop]; [reset] reloads the state from the seed file. */
object RdcServer {
    /** The app's R.string.web_service setting; the server listens on its host, port and path. */
    val baseUrl: String = Regex("""name="web_service"[^>]*>([^<]+)<""")
        .find(File("src/main/res/values/config.xml").readText())!!.groupValues[1]
    private val base = URI(baseUrl)
    private val merchantPath = Regex(Regex.escape(base.path.substringBeforeLast('/')) + "/([^/]+)/RDC/merchant\\.js")
    private val customerKeys = listOf("HomeBankingId", "FirstName", "LastName", "AddressLine1", "AddressLine2", "City", "State",
        "PostalCode", "Country", "EmailAddress", "CustomerReference", "DaytimePhone", "DaytimePhoneExt", "EveningPhone",
        "EveningPhoneExt", "DLNumber", "DLState", "SSNFedTaxId", "Fax", "CustomerData1", "CustomerData2", "CustomerData3")
    /** Customer field names (GetCustomerFields) whose Customer key differs. */
    private val customerFieldKeys = mapOf("CustomerNumber" to "HomeBankingId", "Address1" to "AddressLine1",
        "Address2" to "AddressLine2", "Email" to "EmailAddress")

    private var server: HttpServer? = null
    private lateinit var state: JsonObject
    private val sessions = HashMap<String, JsonObject>()   // security token -> user
    private val pending = HashMap<String, JsonObject>()    // MFA/OTP step token -> user
    private var next = 0

    private class Invalid(val code: String, message: String) : Exception(message)
    private class Failed(message: String) : Exception(message)

    fun start() {
        reset()
        server = HttpServer.create(InetSocketAddress(base.host, base.port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @Synchronized
    fun reset() {
        state = JsonParser.parseString(File("stubs/rdc-server/seed.json").readText()).asJsonObject
        sessions.clear()
        pending.clear()
        next = 0
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            synchronized(this) { route(exchange.requestMethod, exchange.requestURI.path, exchange.requestBody.readBytes().decodeToString()) }
        } catch (e: Exception) {
            400 to e.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, body: String): Pair<Int, String> {
        val merchant = merchantPath.matchEntire(path)
        if (method == "GET" && merchant != null) {
            val company = state.obj("Companies").entrySet().firstOrNull { it.key.equals(merchant.groupValues[1], true) }
            return if (company == null) 404 to "" else 200 to company.value.toString()
        }
        if (method != "POST" || !path.startsWith(base.path + "/")) return 404 to ""
        val request = JsonParser.parseString(body).asJsonObject
        val token = request.get("Credentials")?.takeIf { it.isJsonObject }?.asJsonObject?.str("SecurityToken") ?: ""
        val reply = try {
            when (val op = path.removePrefix(base.path + "/")) {
                "Authenticate" -> authenticate(request)
                "UpdatePassword" -> updatePassword(request)
                // Logging out of an ended or unknown session has nothing to refuse.
                "Logout" -> sessions[token]?.let { operation(op, request, it) } ?: envelope(request, "1", "")
                else -> {
                    val user = sessions[token] ?: throw Invalid("Auth-5201", "Your session has expired. Please sign in again.")
                    operation(op, request, user) ?: return 404 to ""
                }
            }
        } catch (e: Invalid) {
            envelope(request, "2", token).apply {
                addProperty("ResultCode", e.code)
                addProperty("ResultMessage", e.message)
                add("ValidationResults", JsonArray().apply { add(obj("Code" to e.code, "Message" to e.message)) })
            }
        } catch (e: Failed) {
            envelope(request, "0", token).apply { addProperty("ResultMessage", e.message) }
        }
        return 200 to reply.toString()
    }

    /** The operations that run with a valid security token; null for an unknown one. */
    private fun operation(op: String, request: JsonObject, user: JsonObject): JsonObject? {
        val ok = { envelope(request, "1", issue(user)) }
        return when (op) {
            "Logout" -> {
                sessions.values.removeAll { it === user }
                envelope(request, "1", "")
            }
            // A user's own Settings override the company's.
            "GetSettings" -> ok().apply {
                (state.obj("Settings").entrySet() + user.get("Settings")?.asJsonObject?.entrySet().orEmpty()).forEach { add(it.key, it.value) }
            }
            "GetLocations" -> ok().apply { add("Locations", state.arr("Locations").deepCopy()) }
            "GetDataFields" -> {
                location(request.str("LocationReference"))
                ok().apply { add("DataFields", fields("DataFields", "0")) }
            }
            "GetCustomerFields" -> ok().apply { add("CustomerFields", fields("CustomerFields", "1")) }
            "GetBatches" -> ok().apply { add("Batches", JsonArray().apply { user.arr("Batches").forEach { add(batchOut(user, it.asJsonObject)) } }) }
            "CreateBatch" -> {
                // The RDA client's batches have no location.
                val location = request.str("LocationReference")?.let { location(it) }
                val batch = obj("LocationName" to (location?.str("Name") ?: ""), "LocationReference" to location?.str("LocationReference"),
                    "BatchNumber" to (request.str("BatchNumber")?.ifBlank { null } ?: UUID.randomUUID().toString()),
                    "BatchReference" to "B:" + ++next, "Status" to "BatchStatus05", "StatusDescription" to "Open For Scanning")
                batch.add("Events", JsonArray().apply { add(event("Opened")) })
                user.arr("Batches").add(batch)
                ok().apply { add("Batch", batchOut(user, batch)) }
            }
            "UpdateBatch" -> {
                val criteria = request.obj("Criteria")
                val batch = openBatch(user, criteria.str("BatchReference"))
                val (status, description, happened) = when (criteria.str("__type")?.substringBefore(':')) {
                    "UpdateBatchCriteriaCloseBatch" -> Triple("BatchStatus08", "Submitted", "Closed")
                    "UpdateBatchCriteriaDeleteBatch" -> Triple("BatchStatus01", "Deleted", "Deleted")
                    else -> throw Failed("Unknown batch update.")
                }
                batch.addProperty("Status", status)
                batch.addProperty("StatusDescription", description)
                batch.arr("Events").add(event(happened))
                ok().apply { add("Batch", batchOut(user, batch)) }
            }
            "GetItems" -> {
                val batch = batch(user, request.str("BatchReference"))
                ok().apply { add("Items", JsonArray().apply { items(user, batch).forEach { add(itemOut(it)) } }) }
            }
            "AddItem" -> ok().apply { add("Item", itemOut(addItem(request, user))) }
            "UpdateItem" -> {
                val item = item(user, request.obj("Criteria").str("ItemReference"))
                openBatch(user, item.str("BatchReference"))
                if (item.str("Status") == "ItemStatus05") throw Invalid("Item-0004", "The check has already been deleted.")
                item.addProperty("Status", "ItemStatus05")
                item.addProperty("StatusDescription", "Deleted")
                item.arr("Events").add(event("Deleted"))
                ok().apply { add("Item", itemOut(item)) }
            }
            "GetItemImages" -> {
                val item = item(user, request.str("ItemReference"))
                ok().apply {
                    add("Images", obj("FrontImage" to item.str("FrontImage"), "BackImage" to item.str("RearImage"),
                        "ItemReference" to item.str("ItemReference")))
                }
            }
            "GetCustomers" -> {
                val criteria = request.obj("Criteria")
                val found = state.arr("Customers").map { it.asJsonObject }.filter { customer ->
                    when (criteria.str("__type")?.substringBefore(':')) {
                        "GetCustomersCriteriaAccountNumber" -> customer.arr("AccountNumbers").any { it.asString == criteria.str("AccountNumber") }
                        "GetCustomersCriteriaCustomerNumber" -> customer.str("HomeBankingId").equals(criteria.str("CustomerNumber"), true)
                        "GetCustomersCriteriaCustomerName" -> criteria.str("CustomerName")!!.trim().lowercase().let { name ->
                            name.isNotEmpty() && listOf("FirstName", "LastName").joinToString(" ") { customer.str(it) ?: "" }.lowercase().contains(name)
                        }
                        else -> throw Failed("Unknown customer search.")
                    }
                }
                ok().apply { add("Customers", JsonArray().apply { found.forEach { add(customerOut(it)) } }) }
            }
            "CreateCustomer" -> {
                val customer = obj("CustomerReference" to "C:" + ++next).apply { add("AccountNumbers", JsonArray()) }
                fillCustomer(customer, request)
                state.arr("Customers").add(customer)
                ok().apply { add("Customer", customerOut(customer)) }
            }
            "UpdateCustomer" -> {
                val customer = state.arr("Customers").map { it.asJsonObject }
                    .firstOrNull { it.str("CustomerReference") == request.str("CustomerReference") }
                    ?: throw Invalid("Cust-0001", "The customer was not found.")
                fillCustomer(customer, request)
                ok().apply { add("UpdatedCustomer", customerOut(customer)) }
            }
            "RegisterForAuthToken" -> {
                own(user, request)
                val key = request.str("PublicKeyBase64") ?: ""
                runCatching { publicKey(key) }.getOrNull() ?: throw Invalid("Auth-3001", "The device key is not valid.")
                clearAuthToken(request)
                val authToken = UUID.randomUUID().toString()
                state.arr("AuthTokens").add(obj("UserName" to request.str("UserName"), "Company" to request.str("Company"),
                    "DeviceId" to request.str("DeviceId"), "PublicKeyBase64" to key, "AuthToken" to authToken))
                ok().apply { addProperty("NewAuthToken", authToken) }
            }
            "ClearAuthToken" -> {
                own(user, request)
                clearAuthToken(request)
                ok()
            }
            "GetAccounts" -> ok().apply { add("Accounts", user.arr("Accounts").deepCopy()) }
            "GetVelocity" -> ok().apply { add("Velocity", velocity(user)) }
            "GetTermsAndConditions" -> ok().apply {
                val terms = state.obj("Terms")
                val text = terms.str("Text")!!.let { text ->
                    if (!request.bool("HTMLEncoded")) text
                    else text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br/>")
                }
                add("TermsAndConditions", obj("LastUpdated" to terms.str("LastUpdated"), "Text" to text))
            }
            "ProcessTermsAndConditions" -> {
                if (request.bool("Accepted")) user.addProperty("TermsAccepted", state.obj("Terms").str("LastUpdated")) else user.remove("TermsAccepted")
                ok()
            }
            else -> null
        }
    }

    private fun authenticate(request: JsonObject): JsonObject {
        val credentials = request.obj("Credentials")
        return when (val type = credentials.str("__type")?.substringBefore(':')) {
            "UserCredentials", "CustomerCredentials" -> {
                val user = user(credentials.str("UserName"), credentials.str("Company"))
                if (user == null || user.str("Password") != credentials.str("Password")) throw Failed("Invalid username, company or password.")
                if (user.bool("PasswordExpired")) throw Invalid("Sec-0009", "Your password has expired. Please change it.")
                if (type == "UserCredentials") nextStep(request, user)
                // The RDA client signs in in one step and is told whether the current terms still need accepting.
                else envelope(request, "1", issue(user))
                    .apply { addProperty("PromptTermsAndConditions", user.str("TermsAccepted") != state.obj("Terms").str("LastUpdated")) }
            }
            "MFACredentials" -> answerMfa(request, credentials.obj("MFA"))
            "OTPCredentials" -> answerOtp(request, credentials.obj("OTP"))
            "AuthTokenCredentials" -> {
                val registration = state.arr("AuthTokens").map { it.asJsonObject }.firstOrNull { sameDevice(it, credentials) }
                    ?: throw Failed("This device is not registered for sign-in.")
                val verified = runCatching {
                    Signature.getInstance("SHA256withECDSA").run {
                        initVerify(publicKey(registration.str("PublicKeyBase64")!!))
                        update(registration.str("AuthToken")!!.toByteArray())
                        verify(Base64.getMimeDecoder().decode(credentials.str("SignedDigestBase64")))
                    }
                }.getOrDefault(false)
                if (!verified) throw Failed("The device sign-in could not be verified.")
                nextStep(request, user(credentials.str("UserName"), credentials.str("Company"))!!)
            }
            else -> throw Failed("Unsupported credentials.")
        }
    }

    /**
     * After the password: the MFA or OTP step the user is in, else the session token. A failed
     * answer [retry]s its step: same step token and, for a challenge, the same questions.
     */
    private fun nextStep(request: JsonObject, user: JsonObject, retry: String? = null): JsonObject {
        val step = retry ?: ("P:" + UUID.randomUUID())
        val response = envelope(request, "1", null).apply { addProperty("OwnerId", user.str("OwnerId") ?: state.str("OwnerId")) }
        val blocked = user.int("Failures") >= state.int("MaxFailures")
        when {
            user.has("Mfa") -> {
                if (blocked) user.addProperty("Mfa", "Blocked")
                val asked = when (user.str("Mfa")) {
                    "Collect" -> state.obj("MfaQuestions").keySet().toList()
                    "Challenge" -> if (retry != null) user.arr("MfaAsked").map { it.asString }
                    else user.obj("MfaAnswers").keySet().sortedBy { it.toInt() }.let { ids ->
                        val first = user.int("Failures") % ids.size
                        listOf(ids[first], ids[(first + 1) % ids.size])
                    }
                    else -> listOf()
                }
                user.add("MfaAsked", JsonArray().apply { asked.forEach { add(it) } })
                response.add("MFA", obj("SecurityToken" to step, "Status" to mfaStatus.getValue(user.str("Mfa")!!)).apply {
                    add("Questions", JsonArray().apply {
                        asked.forEach { id -> add(obj("Id" to id.toInt(), "Question" to state.obj("MfaQuestions").str(id), "TransactionId" to step)) }
                    })
                })
            }
            user.has("Otp") -> {
                val expires = user.str("OtpRegistrationExpires")
                if (blocked || user.str("Otp") == "Registration" && LocalDate.parse(expires).isBefore(LocalDate.now())) user.addProperty("Otp", "Blocked")
                response.add("OTP", obj("CredentialId" to (user.str("OtpCredentialId") ?: ""), "SecurityCode" to "", "SecurityToken" to step,
                    "Status" to otpStatus.getValue(user.str("Otp")!!), "RegistrationExpirationDate" to (expires ?: "")))
            }
            else -> return response.apply { add("Credentials", obj("SecurityToken" to issue(user))) }
        }
        pending[step] = user
        return response
    }

    private fun answerMfa(request: JsonObject, detail: JsonObject): JsonObject {
        val user = pending.remove(detail.str("SecurityToken")) ?: throw Failed("The sign-in step has expired. Please sign in again.")
        val answers = detail.arr("Questions").map { it.asJsonObject }.filter { !it.str("Answer").isNullOrBlank() }
            .associate { it.str("Id")!! to it.str("Answer")!!.trim() }
        when (user.str("Mfa")) {
            "Collect" -> {
                if (answers.size < 3 || !state.obj("MfaQuestions").keySet().containsAll(answers.keys)) {
                    pending[detail.str("SecurityToken")!!] = user
                    throw Invalid("Mfa-0001", "Choose and answer three different questions.")
                }
                user.add("MfaAnswers", JsonObject().apply { answers.forEach { (id, answer) -> addProperty(id, answer) } })
                user.addProperty("Mfa", "Challenge")
                return succeed(request, user)
            }
            "Challenge" -> {
                val right = user.arr("MfaAsked").all { answers[it.asString].equals(user.obj("MfaAnswers").str(it.asString), true) }
                return if (right) succeed(request, user) else fail(request, user, detail.str("SecurityToken"))
            }
            else -> return nextStep(request, user)
        }
    }

    private fun answerOtp(request: JsonObject, detail: JsonObject): JsonObject {
        val user = pending.remove(detail.str("SecurityToken")) ?: throw Failed("The sign-in step has expired. Please sign in again.")
        val registering = user.str("Otp") == "Registration"
        // "No" on the registration screen sends neither id nor code: signed in, to register later (until it expires).
        if (registering && detail.str("CredentialId").isNullOrEmpty() && detail.str("SecurityCode").isNullOrEmpty()) return succeed(request, user)
        val credentialId = if (registering) detail.str("CredentialId") else user.str("OtpCredentialId")
        val code = state.obj("OtpCredentials").str(credentialId ?: "")
        if (user.str("Otp") == "Blocked" || code == null || code != detail.str("SecurityCode")) return fail(request, user, detail.str("SecurityToken"))
        if (registering) {
            user.addProperty("OtpCredentialId", credentialId)
            user.addProperty("Otp", "Validation")
        }
        return succeed(request, user)
    }

    private fun succeed(request: JsonObject, user: JsonObject): JsonObject {
        user.addProperty("Failures", 0)
        return envelope(request, "1", issue(user)).apply { addProperty("OwnerId", state.str("OwnerId")) }
    }

    private fun fail(request: JsonObject, user: JsonObject, step: String?): JsonObject {
        user.addProperty("Failures", user.int("Failures") + 1)
        return nextStep(request, user, step)
    }

    private fun updatePassword(request: JsonObject): JsonObject {
        val user = user(request.str("UserName"), request.str("Company"))
        if (user == null || user.str("Password") != request.str("Password")) throw Invalid("Auth-2001", "Invalid username, company or password.")
        val password = request.str("NewPassword") ?: ""
        if (password.length < 8 || password == request.str("Password")) {
            throw Invalid("Sec-0010", "The new password must have at least 8 characters and differ from the current one.")
        }
        user.addProperty("Password", password)
        user.addProperty("PasswordExpired", false)
        return envelope(request, "1", issue(user))
    }

    private fun addItem(request: JsonObject, user: JsonObject): JsonObject {
        val batch = openBatch(user, request.str("BatchReference"))
        // The RDA client deposits to one of the user's accounts, the RDC client at a location.
        val account = request.str("AccountReference")?.let { reference ->
            user.arr("Accounts").map { it.asJsonObject }.firstOrNull { it.str("ReferenceId") == reference && it.bool("IsEnabled") }
                ?: throw Invalid("Acct-0001", "The account was not found or is not enabled.")
        }
        if (account == null) location(request.str("LocationReference"))
        val amount = request.get("Amount")?.asBigDecimal ?: BigDecimal.ZERO
        if (amount.signum() <= 0) throw Invalid("Item-0001", "The amount must be greater than zero.")
        if (request.str("FrontImage").isNullOrEmpty() || request.str("RearImage").isNullOrEmpty()) {
            throw Invalid("Item-0002", "Both sides of the check are required.")
        }
        if (account != null && overLimit(velocity(user), amount)) throw Invalid("Vel-0001", "The check is over your deposit limits.")
        val values = request.get("DataFields")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        if (account == null) check("DataFields", values.associate { it.asJsonObject.str("FieldName")!! to (it.asJsonObject.str("Value") ?: "") }, "Item-0003")
        val customer = request.str("CustomerReference")?.let { ref ->
            state.arr("Customers").map { it.asJsonObject }.firstOrNull { it.str("CustomerReference") == ref }
                ?: throw Invalid("Cust-0001", "The customer was not found.")
        }
        val item = obj("ItemReference" to "I:" + ++next, "BatchReference" to batch.str("BatchReference"), "TransactionReferenceNumber" to "",
            "Status" to "ItemStatus04", "StatusDescription" to "Created", "ProcessingStatus" to "", "ProcessingStatusDescription" to "",
            "AccountName" to (account?.str("Name") ?: customer?.let { it.str("FirstName") + " " + it.str("LastName") } ?: ""), "Amount" to amount,
            "IQAStatus" to "", "FrontImage" to request.str("FrontImage"), "RearImage" to request.str("RearImage"))
        account?.let { item.addProperty("AccountReference", it.str("ReferenceId")) }
        item.add("Events", JsonArray().apply { add(event("Created")) })
        item.add("DataFields", values)
        customer?.let { item.add("Customer", customerOut(it)) }
        user.arr("Items").add(item)
        return item
    }

    /**
     * The user's velocity limits with what today's and the period's (PeriodDays back) account deposits that are not deleted use
     * of them; Action says whether one more check would still be approved.
     */
    private fun velocity(user: JsonObject): JsonObject {
        val limits = user.get("Velocity")?.asJsonObject ?: JsonObject()
        val deposits = user.arr("Items").map { it.asJsonObject }.filter { it.has("AccountReference") && it.str("Status") != "ItemStatus05" }
        fun since(millis: Long) = deposits.filter { it.arr("Events")[0].asJsonObject.str("Date")!!.substringAfter('(').substringBefore('+').toLong() >= millis }
        val today = since(LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        val period = since(System.currentTimeMillis() - limits.int("PeriodDays") * 86_400_000L)
        val velocity = obj("IsEnabled" to limits.bool("IsEnabled"), "DailyAmount" to today.sumOf { it.get("Amount").asBigDecimal }, "DailyCount" to today.size,
            "PeriodAmount" to period.sumOf { it.get("Amount").asBigDecimal }, "PeriodCount" to period.size)
        velocityLimits.forEach { velocity.addProperty(it, limits.get(it)?.asBigDecimal ?: BigDecimal.ZERO) }
        return velocity.apply { addProperty("Action", if (overLimit(this, BigDecimal("0.01"))) "3" else "1") }
    }

    private val velocityLimits = listOf("SingleAmountLimit", "DailyAmountLimit", "DailyCountLimit", "PeriodAmountLimit", "PeriodCountLimit")

    /** Whether one more check of this amount would pass a limit. */
    private fun overLimit(velocity: JsonObject, amount: BigDecimal) = velocity.bool("IsEnabled") &&
        (amount > velocity.get("SingleAmountLimit").asBigDecimal || listOf("DailyAmount", "DailyCount", "PeriodAmount", "PeriodCount").any {
            velocity.get(it).asBigDecimal + (if (it.endsWith("Amount")) amount else BigDecimal.ONE) > velocity.get(it + "Limit").asBigDecimal
        })

    /** Checks values by field name against the seeded fields' IsRequired and Validation. */
    private fun check(fields: String, values: Map<String, String>, code: String) {
        state.arr(fields).map { it.asJsonObject }.forEach { field ->
            val value = values[field.str("FieldName")] ?: ""
            if (field.bool("IsRequired") && value.isBlank()) throw Invalid(code, field.str("Text") + " is required.")
            val pattern = field.str("Validation") ?: ""
            if (pattern.isNotEmpty() && value.isNotEmpty() && !Regex(pattern).containsMatchIn(value)) {
                throw Invalid(code, field.str("ValidationMessage")!!)
            }
        }
    }

    private fun fillCustomer(customer: JsonObject, request: JsonObject) {
        val values = request.arr("CustomerFields").associate { it.asJsonObject.str("FieldName")!! to (it.asJsonObject.str("Value") ?: "") }
        check("CustomerFields", values, "Cust-0002")
        values.forEach { (name, value) -> (customerFieldKeys[name] ?: name).takeIf { it in customerKeys }?.let { customer.addProperty(it, value) } }
        customer.addProperty("IsCompany", request.str("CustomerType") == "1")
        customer.addProperty("LocationReference", request.str("LocationReference"))
    }

    private fun clearAuthToken(request: JsonObject) {
        state.arr("AuthTokens").removeAll { sameDevice(it.asJsonObject, request) }
    }

    private fun own(user: JsonObject, request: JsonObject) {
        if (!sameUser(user, request)) throw Invalid("Auth-3002", "The user does not match the session.")
    }

    private fun sameUser(a: JsonObject, b: JsonObject) = listOf("UserName", "Company").all { a.str(it).equals(b.str(it), true) }

    private fun sameDevice(registration: JsonObject, request: JsonObject) =
        sameUser(registration, request) && registration.str("DeviceId") == request.str("DeviceId")

    /** The 64-byte P-256 point (X then Y) that the app sends as PublicKeyBase64. */
    private fun publicKey(base64: String): PublicKey {
        val raw = Base64.getMimeDecoder().decode(base64)
        require(raw.size == 64)
        val curve = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
            .getParameterSpec(ECParameterSpec::class.java)
        val point = ECPoint(BigInteger(1, raw.copyOfRange(0, 32)), BigInteger(1, raw.copyOfRange(32, 64)))
        return KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(point, curve))
    }

    private fun user(name: String?, company: String?) = state.arr("Users").map { it.asJsonObject }
        .firstOrNull { it.str("UserName").equals(name, true) && it.str("Company").equals(company, true) }
        ?.apply { if (!has("Batches")) add("Batches", JsonArray()); if (!has("Items")) add("Items", JsonArray()) }

    private fun issue(user: JsonObject) = ("T:" + UUID.randomUUID()).also { sessions[it] = user }

    private fun location(reference: String?) = state.arr("Locations").map { it.asJsonObject }
        .firstOrNull { it.str("LocationReference") == reference } ?: throw Invalid("Loc-0001", "The location was not found.")

    private fun batch(user: JsonObject, reference: String?) = user.arr("Batches").map { it.asJsonObject }
        .firstOrNull { it.str("BatchReference") == reference } ?: throw Invalid("Dep-0001", "The deposit was not found.")

    private fun openBatch(user: JsonObject, reference: String?) = batch(user, reference).also {
        if (it.str("Status") != "BatchStatus05") throw Invalid("Dep-0002", "The deposit is not open.")
    }

    private fun items(user: JsonObject, batch: JsonObject) = user.arr("Items").map { it.asJsonObject }
        .filter { it.str("BatchReference") == batch.str("BatchReference") }

    private fun item(user: JsonObject, reference: String?) = user.arr("Items").map { it.asJsonObject }
        .firstOrNull { it.str("ItemReference") == reference } ?: throw Invalid("Item-0005", "The check was not found.")

    /** A batch with its totals over the checks that are not deleted. */
    private fun batchOut(user: JsonObject, batch: JsonObject) = batch.deepCopy().apply {
        val live = items(user, batch).filter { it.str("Status") != "ItemStatus05" }
        addProperty("TotalAmount", live.fold(BigDecimal.ZERO) { sum, it -> sum + it.get("Amount").asBigDecimal })
        addProperty("TotalCount", live.size)
    }

    private fun itemOut(item: JsonObject) = item.deepCopy().apply { remove("FrontImage"); remove("RearImage") }

    private fun customerOut(customer: JsonObject) = customer.deepCopy().apply {
        remove("AccountNumbers")
        customerKeys.forEach { if (!has(it)) addProperty(it, "") }
    }

    private fun fields(name: String, fieldType: String) = JsonArray().apply {
        state.arr(name).forEach { add(it.deepCopy().asJsonObject.apply { addProperty("FieldType", fieldType) }) }
    }

    private fun event(description: String) = obj("Date" to "/Date(${System.currentTimeMillis()}+0000)/", "Description" to description)

    private fun envelope(request: JsonObject, result: String, token: String?) = obj("RequestId" to (request.str("RequestId") ?: ""),
        "Result" to result, "ResultCode" to "", "ResultMessage" to "").apply {
        token?.let { add("Credentials", obj("SecurityToken" to it)) }
        add("ValidationResults", JsonArray())
    }

    private val mfaStatus = mapOf("Collect" to "4", "Challenge" to "5", "Blocked" to "6")
    private val otpStatus = mapOf("Registration" to "4", "Validation" to "5", "Blocked" to "6")

    private fun obj(vararg members: Pair<String, Any?>) = JsonObject().apply {
        members.forEach { (key, value) ->
            when (value) {
                is JsonElement -> add(key, value)
                is Number -> addProperty(key, value)
                is Boolean -> addProperty(key, value)
                else -> addProperty(key, value?.toString())
            }
        }
    }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.bool(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    private fun JsonObject.int(key: String) = get(key)?.asInt ?: 0
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key)
    private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
}
