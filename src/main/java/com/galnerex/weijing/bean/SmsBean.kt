/*
 * Pairs a mutable SMS send status, starting at Normal, with a fixed time defaulting to 60.
 */
package com.galnerex.weijing.bean

data class SmsBean(var status: SmsSendStatus = SmsSendStatus.Normal,
                   val time:Long=60)
