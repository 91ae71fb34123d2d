/*
 * Starts suspend lambdas directly on the calling thread without dispatching, with or without a
 * receiver. Each sets the completion's thread context around the synchronous run, then routes a
 * thrown exception or an immediate result into the completion. A COROUTINE_SUSPENDED return leaves
 * the completion to be resumed later. runUndispatchedWithContinuation runs a block the same way
 * inside a ScopeCoroutine, but returns the result or throws instead of resuming.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Helpers for coroutine builders.
 */

/**
 * Starts this coroutine in the current thread with the specified completion.
 * This coroutine is unintercepted.
 */
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // The probe may return a wrapper for debug tracking, so every later resume goes to
    // actualCompletion and not to completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context's thread elements are installed only for the synchronous part, and the
        // finally block restores them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // Any value other than COROUTINE_SUSPENDED is the finished result; a suspended block resumes
    // the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Starts coroutine with receiver type [R] as a parameter and the specified completion.
 * This coroutine is unintercepted.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    // Same flow as the version without a receiver, except that the receiver is passed as the first
    // argument.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> ScopeCoroutine<T>.runUndispatchedWithContinuation(receiver: R, block: suspend R.() -> T): Any? {
    // The scope coroutine itself serves as the continuation, and no thread context is set here.
    val startState = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this) // run undispatched start
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    // A suspended block completes this coroutine later, so the caller suspends as well.
    if (startState === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // While children are still active this returns COMPLETING_WAITING_CHILDREN, and the caller
    // stays suspended until they finish.
    val result = makeCompletingOnce(startState)
    if (result === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED // still waiting for children
    if (result is CompletedExceptionally) {
        val cause = result.cause
        val cont = uCont
        // Stack traces are rebuilt from uCont only when recovery is on and uCont is a stack frame;
        // otherwise the cause is thrown as is.
        throw if (RECOVER_STACK_TRACES && cont is CoroutineStackFrame) recoverStackTrace(cause, cont) else cause
    }
    // Unwraps any internal state box so that the caller gets the plain result value.
    return result.unboxState()
}
