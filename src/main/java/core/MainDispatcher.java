/*
 * Gives the app one shared dispatcher for posting work to the Android main thread. getInstance
 * builds the singleton with double-checked locking on the volatile field, and mainExecutor
 * forwards each command to that singleton's handler holder. runOnMainThread creates the holder's
 * handler from the main Looper on first use, under the holder's lock, and then posts the runnable
 * to it.
 */
package core;

import android.os.Looper;

import dispatch.BaseDispatcher;

import java.util.concurrent.Executor;

public final class MainDispatcher extends BaseDispatcher {
  public static final Executor mainExecutor =
      new Executor() {
        @Override
        public final void execute(Runnable command) {
          getInstance()
              .handlerHolder.executor.execute(command);
        }
      };
  public volatile static MainDispatcher instance;

  public final HandlerHolder handlerHolder =
      new HandlerHolder();

  public MainDispatcher() {
  }

  public static MainDispatcher getInstance() {
    // Reading the volatile field once into a local keeps the common, already-built path to a
    // single volatile read.
    MainDispatcher instance = MainDispatcher.instance;
    if (instance != null) {
      return instance;
    } else {
      synchronized (MainDispatcher.class) {
        // The check is repeated inside the lock so that two threads that both saw null still
        // create only one instance.
        if (MainDispatcher.instance == null) {
          MainDispatcher.instance =
              new MainDispatcher();
        }
      }
    }
    return MainDispatcher.instance;
  }

  public final void runOnMainThread(Runnable runnable) {
    HandlerHolder holder = this.handlerHolder;
    // Create the main-thread handler lazily, once.
    if (holder.handler == null) {
      synchronized (holder.lock) {
        if (holder.handler == null) {
          holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
        }
      }
    }
    holder.handler.post(runnable);
  }
}
