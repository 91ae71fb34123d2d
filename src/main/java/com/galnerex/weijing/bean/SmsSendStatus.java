/*
 * Five constants naming the stages of sending an SMS code and its countdown.
 */
package com.galnerex.weijing.bean;

public enum SmsSendStatus {
    onSendCodeBegin,
    onTimeCountChange,
    onTimeComplete,
    onSendFailed,
    Normal,
}
