package sms

/**
 * The type sent with an SMS code request: what the code is for.
 */
object SmsOption {
    const val SMS_REGISTER_OPTION = "1"
    const val SMS_RESET_OPTION = "2"
}
