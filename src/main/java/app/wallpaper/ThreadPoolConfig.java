/*
 * Holds fixed settings for a thread pool: name, core size, maximum size, priority and queue size,
 * read only through getters. The package-private constructor keeps the defaults of core 4, maximum
 * 8, priority 5 and queue size 64.
 */
package app.wallpaper;

public final class ThreadPoolConfig {
    private int corePoolSize = 4;
    private int maxPoolSize = 8;
    private int priority = 5;
    private int queueSize = 64;
    private String name = "default_threadPool";

    ThreadPoolConfig() {
    }

    /**
     * This constructor sets the core size to 3 whatever the other arguments are.
     */
    public ThreadPoolConfig(String name, int maxPoolSize, int priority, int queueSize) {
        this.name = name;
        this.corePoolSize = 3;
        this.maxPoolSize = maxPoolSize;
        this.priority = priority;
        this.queueSize = queueSize;
    }


    public final String getName() {
        return this.name;
    }

    public final int getCorePoolSize() {
        return this.corePoolSize;
    }

    public final int getMaxPoolSize() {
        return this.maxPoolSize;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getQueueSize() {
        return this.queueSize;
    }
}
