// Stand-in: org.json's JSONObject under the obfuscated name DocumentFrameAnalyzer uses, with its
// methods renamed; each call goes to the framework's JSONObject.
package p8

import org.json.JSONObject

class c_2 : JSONObject() {
    fun u(name: String, value: Int): JSONObject = put(name, value)

    fun t(name: String, value: Double): JSONObject = put(name, value)

    fun w(name: String, value: Any): JSONObject = put(name, value)

    fun p(): Int = length()

    fun o(): Iterator<String> = keys()

    fun j(name: String): Boolean = has(name)

    fun b(name: String): Any = get(name)
}
