/*
 * Holds one shared d1_2 dispatcher, built on first access over ThreadPools.threadPoolExecutor.
 */
package app.logging

import vn.d1_2

object DispatcherHolder {

    val dispatcher: d1_2 = d1_2(ThreadPools.threadPoolExecutor)
}
