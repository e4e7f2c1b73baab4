package ds.shape.dk.pam.actions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base class for repositories that execute async operations.
 *
 * It holds the {@link ExecutorService} used for them.
 */
public abstract class AsyncRepository {

    /** {@link ExecutorService} used to run the async functions. Uses {@link Executors#newCachedThreadPool()} as it is set here **/
    protected final static ExecutorService executor = Executors.newCachedThreadPool();


}
