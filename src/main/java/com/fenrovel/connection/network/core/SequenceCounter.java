/*
 * Thread-safe request id counter starting at 1.
 */
package com.fenrovel.connection.network.core;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter {
    
    private AtomicLong value;
    public SequenceCounter() {
        this.value = new AtomicLong(1);
    }

    public final long currentValue() {
        return this.value.get();
    }
    

    public final long nextValue() {
        // Returns the value before incrementing: a fresh counter yields 1, then 2.
        return this.value.getAndIncrement();
    }
    
    public final void reset(){
        this.value.set(1);
    }

    public final void decrement() {
        // Steps back one, so the next nextValue repeats the last id handed out.
        this.value.addAndGet(-1);
    }
}
