package result

import java.io.IOException
import promise.PromiseResult
import storelocator.PermissionResult

/**
 * The result a location permission promise settles with.
 */
typealias LocationPermissionResult = PromiseResult<PermissionResult, IOException>
