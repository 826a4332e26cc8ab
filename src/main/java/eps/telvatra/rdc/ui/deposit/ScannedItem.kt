package eps.telvatra.rdc.ui.deposit

/**
 * A check scanned into a deposit. Deposits are built with an empty list of them; the checks
 * themselves are loaded per deposit (ItemsViewModel).
 */
typealias ScannedItem = eps.jackhenry.rdc.ui.check.Check
