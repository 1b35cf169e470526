package com.teltavia.privacypolicydialog

import com.teltavia.basecomponet.config.Configs

/**
 * H5 pages of the user agreement and the privacy policy, under the configured H5 address.
 */
object ConstantAddress {
    @JvmField
    val PRIVACY_URL = Configs.getH5Url() + "privacyPolicy.html"

    @JvmField
    val USER_PROTOCOL_URL = Configs.getH5Url() + "userProtocol.html"
}
