package emds.epi.impl.dispatcher;

import emds.epi.decl.server.processengine.VariableContainer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dispatches the results of synchronous operations to the waiting callers.
 * <ul>
 * <li>
 * A caller acquires an identifier via {@link #aquireIdentifier()} and registers an {@link OperationCallback}
 * for it via {@link #registerCallback(String)}.
 * </li>
 * <li>
 * The caller then blocks in {@link #waitForCallback(String, OperationCallback, long)} until the result is
 * signaled or the timeout elapses.
 * </li>
 * <li>
 * {@link #signalReceivedData(String, boolean, VariableContainer)} stores the received {@link VariableContainer}
 * and the success flag in the registered callback and wakes up the waiting caller.
 * </li>
 * </ul>
 */
public class OperationDispatcher {
	private static Logger logger = Logger.getLogger("emds.runtime.service");
	
	/**
	 * Callbacks registered per identifier obtained from {@link #aquireIdentifier()}
	 * {@code Map<Identifier, OperationCallback>}
	 */
	private Map<String, OperationCallback> dispatcherMap = new HashMap<String, OperationCallback>();
	/**
	 * Rolling counter that is part of each identifier created by {@link #aquireIdentifier()}
	 */
	private long counter = 0;
	
	private static OperationDispatcher instance = new OperationDispatcher();
	
	/**
	 * Gets the singleton instance
	 */
	public static OperationDispatcher getInstance() {
		return instance;
	}
	
	/**
	 * Aquires an identifier built from the current time and a rolling counter
	 */
	public String aquireIdentifier() {
		long counterValue = 0;
		// The map lock also guards the counter, so concurrent callers never get the same counter
		// value.
		synchronized (dispatcherMap) {
			counterValue = counter;
			// Wraps from 99999998 back to 0, so identifiers stay distinct only together with the
			// millisecond timestamp.
			counter = (counter + 1) % 99999999;
		}
		
		return "CC_"+System.currentTimeMillis()+"_"+counterValue;
	}
	
	/**
	 * Registers a new operationCallback for the given identifier
	 */
	public OperationCallback registerCallback(String identifier) {
		OperationCallback callback = new OperationCallback();
		
		synchronized(dispatcherMap) {
			dispatcherMap.put(identifier, callback);
		}
		
		return callback;
	}
	
	/**
	 * Blocks until the callback is marked notified or timeout ms pass; 0 waits without limit, as
	 * with Object.wait. Throws IOException if still not notified.
	 */
	public void waitForCallback(String identifier, OperationCallback callback, long timeout) throws InterruptedException, IOException {
		synchronized (callback) {
			// Checking the flag under the callback lock keeps a signal that arrived before this
			// call from being lost.
			if (!callback.isNotified()) {
				logger.finer("Waiting: Awaiting notification for identifier "+identifier);
				// Waits again for the rest of the timeout after a wakeup without a signal.
				long deadline = System.currentTimeMillis() + timeout;
				long remaining = timeout;
				do {
					callback.wait(remaining);
					remaining = timeout == 0 ? 0 : deadline - System.currentTimeMillis();
				} while (!callback.isNotified() && (timeout == 0 || remaining > 0));
			}
			else {
				logger.finer("Waiting: Notification already received for "+identifier);
			}
		}
		
		if (!callback.isNotified()) {
			throw new IOException("Timeout during synchronous operation occurred");
		}
	}
	
	/**
	 * Removes the callback registered for the given identifier.
	 * Afterwards, signals for this identifier are only logged as a warning.
	 */
	public void removeNotification(String identifier) {
		synchronized (dispatcherMap) {
			dispatcherMap.remove(identifier);
			logger.finer("Remove: notification for "+identifier+" will be removed from table");
		}
	}
	
	/**
	 * Stores the result and success flag before waking the waiter. The entry stays registered, so
	 * a repeated signal overwrites both until removeNotification.
	 */
	public void signalReceivedData(String identifier, boolean isSuccess, VariableContainer variables) {
		OperationCallback callback = null;
		synchronized (dispatcherMap) {
			if (dispatcherMap.containsKey(identifier)) {
				callback = dispatcherMap.get(identifier);
				callback.setResult(variables);
				callback.setSuccess(isSuccess);
			}
			else {
				logger.log(Level.WARNING, "signalReceivedData: Identifier {0} not registered in lookup table. Maybe another process has signaled the response or a timeout occurred.", identifier);
				return;
			}
			
			// The lock order is map, then callback. waitForCallback holds only the callback lock,
			// so the two cannot deadlock.
			synchronized (callback) {
				logger.log(Level.FINER, "signalReceivedData: Identifier {0} received Notification.", identifier);
				// Notifying before setting the flag is harmless, because the waiter cannot resume
				// until this lock is released.
				callback.notify();
				callback.setNotified();
			}
		}
	}
}
