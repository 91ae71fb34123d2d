/*
 * Static helpers for closing Closeable resources, either ignoring failures or around a block so
 * the resource is closed however the block ends.
 */
package com.solrebex.toolslibrary.utils.extension;

import java.io.Closeable;
import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IO_ExtensionKt {
    
    /**
     * A null argument is ignored, and any Throwable thrown by close, including an Error, is caught
     * and dropped.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {}
        }
    }
    
    public static final <T extends Closeable, R> R use(T closeable, @NotNull Function1<? super T, ? extends R> block) throws IOException {
        Intrinsics.checkNotNullParameter(block, "block");
        // Set on the exception path so the finally block does not close the resource a second
        // time.
        boolean closed = false;
        R res;
        try {
            // Only Exception subclasses reach the catch below; any other Throwable from the block
            // skips it and is closed only in finally.
            res = block.invoke(closeable);
        } catch (Exception e) {
            // close without letting a close failure hide the original exception
            closed = true;
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception closeException) {}
            throw e;
        } finally {
            // On the normal path an IOException from close is not caught and propagates to the
            // caller instead of the result.
            if (!closed && closeable != null) {
                closeable.close();
            }
        }
        return res;
    }
}
