package promise

import app.pincode.MainThreadExecutor
import java.util.concurrent.Executor

/**
 * The executors shared by the whole app: [Main] posts to the main thread, [Default] runs in the
 * background.
 */
enum class ExecutorProvider(val executor: Executor) {
    Main(MainThreadExecutor()),
    Default(BackgroundExecutor())
}
