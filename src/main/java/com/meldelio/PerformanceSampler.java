/*
 * Runs a background thread that, about once a second, adds a sample to the CPU and native-heap
 * rolling averages. It then enqueues a JavaScript snippet that puts the collected performance JSON
 * into the bootstrapper's data model. start creates a thread only when no sampler exists, and stop
 * clears the running flag so the loop ends after its current pass. The getters read the same
 * rolling averages.
 */
package com.meldelio;

public class PerformanceSampler
{
  public SamplerTask sampler;

  public void stop()
  {
    if (this.sampler != null) {
      this.sampler.stop();
      this.sampler = null;
    }
  }

  public void start()
  {
    if (this.sampler == null) {
      this.sampler = new SamplerTask();
      new Thread(this.sampler).start();
    }
  }

  public double getCpuUsage()
  {
    return RollingAverage.cpuUsageSampler.average();
  }

  public double getMemoryUsage()
  {
    return RollingAverage.nativeHeapSampler.average();
  }

  /**
   * Samples CPU and memory once a second and pushes the performance data into the container's data model.
   */
  public class SamplerTask
    implements Runnable
  {
    public boolean running;

    public SamplerTask()
    {
      this.running = true;
    }

    public void stop()
    {
      this.running = false;
    }

    @Override
    public void run()
    {
      while (this.running) {
        RollingAverage.cpuUsageSampler.addSample();
        RollingAverage.nativeHeapSampler.addSample();
        // The script's guard skips the assignment until the data model and its global object
        // exist; the JSON object is inserted through its toString via %s.
        Meldelio.getQueueManager().enqueue(String.format("if (Bootstrapper.mobile.dataModel && Bootstrapper.mobile.dataModel.global) { Bootstrapper.mobile.dataModel.global.performance = %s; }", new Object[] { Meldelio.getDataManager().getPerformanceData().collect() }));
        try
        {
          // An interrupt is ignored; only the running flag ends the loop.
          Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
      }
    }
  }
}
