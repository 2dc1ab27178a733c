package core;

import text.StringDecoder;

import java.util.Stack;

/**
 * Simple thread pool; idle worker threads are kept on a stack for reuse.
 */

public class ThreadPool_DHT
{
    /** thread pool parameters */

    private Stack idleWorkers;

    /**
     * Limits both the number of started threads, counted in SDataStore.threadCount, and the size
     * of the idle stack.
     */
    private int maxThreads;

    private int initialThreads;

    private Class workerClass;

    /**
     * constructor: starts the initial worker threads, each running a new
     * instance of the given worker class
     */

    public ThreadPool_DHT(int poolSize, int noThreadsToStart, Class workerClass)
        throws Exception
    {
        // thread pool properties
        this.maxThreads = poolSize; // max thread pool
        this.initialThreads = noThreadsToStart; // initial threads

        // add idle worker threads
        idleWorkers = new Stack();
        this.workerClass = workerClass;

        for (int i = 0; i < initialThreads; i++)
        {
            // Each worker thread gets its own new Worker instance. The thread waits in run until a
            // job is assigned.
            Worker worker = (Worker) workerClass.newInstance();
            WorkerThread workerObj = new WorkerThread(
                StringDecoder.decode(109600) + i, worker);
            SDataStore.threadCount++;
            workerObj.start();
            idleWorkers.push(workerObj);
        }
    }

    /*
     * acquire() returns an idle worker thread; while below the limit a new
     * one is started, otherwise it waits until a worker becomes idle
     */

    public Thread acquire() throws InstantiationException
    {
        WorkerThread worker = null;
        if (idleWorkers.empty())
        {
            try
            {
                // The check and the increment are made under the idle stack's lock, so at most
                // maxThreads threads are started.
                synchronized (idleWorkers)
                {
                    if (SDataStore.threadCount < maxThreads)
                    {

                        // add another worker
                        WorkerThread workerObj = new WorkerThread(
                            StringDecoder.decode(4763),
                            (Worker) workerClass.newInstance());
                        SDataStore.threadCount++;
                        workerObj.start();
                        worker = workerObj;
                    }
                }
                if (worker == null)
                {
                    // wait for an idle worker
                    do
                    {
                        try
                        {
                            Thread.sleep(1);
                        }
                        catch (Exception e)
                        {
                            SDataStore.logger.error(StringDecoder.decode(4404), e);
                        }
                    }
                    while (idleWorkers.empty());

                    synchronized (idleWorkers)
                    {
                        worker = (WorkerThread) idleWorkers.pop();
                    }
                }
            }
            catch (Exception e)
            {
                throw new InstantiationException(StringDecoder.decode(4781)
                    + e.getMessage());
            }
        }
        else
        {
            // remove worker from pool
            synchronized (idleWorkers)
            {
                worker = (WorkerThread) idleWorkers.pop();
            }
        }
        return worker;
    }

    /**
     * hands a job to the given worker thread and wakes it up
     */

    public void dispatch(String s, Thread t, Object job, int jobCode, int p)
        throws InstantiationException
    {
        WorkerThread worker = (WorkerThread) t;
        worker.assign(job, jobCode, s, t, p); // wake up worker and get it started
    }

    /**
     * Returns false when the idle stack already holds maxThreads threads. The caller's run loop
     * then ends and the thread exits.
     */
    private boolean recycle(WorkerThread worker)
    {
        // place worker into pool for reuse
        boolean active_and_reuse = false; // default -indicate thread inactive
        synchronized (idleWorkers)
        {
            if (idleWorkers.size() < maxThreads)
            {
                active_and_reuse = true; // indicate thread active
                idleWorkers.push(worker);
            }
        }
        return active_and_reuse;
    }

    class WorkerThread extends Thread
    {
        private Worker worker;

        private Object job;

        private int jobCode;

        private boolean busy;

        private String jobName;

        private Thread owner;

        private int priority;

        WorkerThread(String name, Worker worker)
        {
            super(name);
            this.worker = worker;
            this.job = null;
            this.jobCode = -1;
            this.jobName = null;
            this.owner = null;
            this.busy = false;
            this.priority = 0;
        }

        /**
         * run holds this monitor except while inside wait(). So assign blocks until the worker has
         * finished its current job and is waiting again.
         */
        synchronized void assign(Object job, int jobCode, String jobName,
            Thread owner, int i)
        {
            this.job = job;
            this.jobCode = jobCode;
            this.jobName = jobName;
            this.owner = owner;
            this.priority = i;
            notify(); // wake the waiting thread
        }

        // runs assigned jobs until the pool no longer takes the thread back

        @Override

        public synchronized void run()
        {

            boolean stop = false;

            while (!stop)
            {

                // A jobCode of -1 marks "no job". Both fields are reset after each job.
                while ((job == null) || (jobCode == -1))
                {
                    try
                    { // no job yet, wait for one
                        wait();
                    }
                    catch (InterruptedException ie)
                    {
                        SDataStore.logger.error(StringDecoder.decode(4404), ie);
                        // After an interrupt the loop goes straight back to waiting, without
                        // recycling the thread.
                        continue;
                    }
                }

                if ((job != null) && (jobCode != -1))
                {
                    busy = true;
                    try
                    {
                        worker.run(job, jobCode);
                    }
                    catch (RuntimeException re)
                    {
                        SDataStore.logger.error(StringDecoder.decode(4404), re);
                    }
                    finally
                    {
                        busy = false;
                    }
                }

                job = null;
                jobCode = -1;
                // After each job the thread offers itself back to the pool, and it stops if
                // refused.
                stop = !recycle(this);
            }
        }
    } // end of WorkerThread

}
