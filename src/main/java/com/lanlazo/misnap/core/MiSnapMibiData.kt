package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable

/**
 * The MibiData returned by an instance of MiSnap as a string, along with other MiSnap-produced data.
 *
 * @property mibiData The string representing the [MibiData] captured by an instance of MiSnap.
 * @property deviceInfo The information about the device that captured an image.
 * @property sessionInfo The list of MiSnap session metadata.
 */
@Serializable
data class MiSnapMibiData(
    val mibiData: String,
    val deviceInfo: MibiData.DeviceInfo,
    val sessionInfo: List<@Serializable(with = MibiData.SessionInfoSerializer::class) MibiData.SessionInfo>
)
