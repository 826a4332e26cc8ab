// Stand-in: the capture SDK's accessor for a document result's detected corners, as
// DocumentRedactor reads them.
package com.lanlazo.misnap.controller.redaction

import com.lanlazo.misnap.controller.internal.DocumentResult

internal val DocumentResult.points: Array<IntArray>
    get() = fourCorners
