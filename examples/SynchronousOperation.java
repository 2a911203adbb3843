/*
 * Runs one synchronous operation end to end. It acquires an identifier, registers a callback for
 * it and builds the handler chain around that identifier. A second thread reports success through
 * that chain while the main thread waits up to 5000 ms for the outcome. It then prints the outcome
 * and always drops the registration afterwards.
 */
import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.impl.dispatcher.OperationCallback;
import emds.epi.impl.dispatcher.OperationDispatcher;
import emds.epi.impl.dispatcher.ProcessActionToDispatcherHandler;
import emds.epi.impl.dispatcher.StandardOperationCallbackHandler;

/**
 * One synchronous operation from start to result. The second thread is a stand-in for the
 * process engine, which is not part of this library: it only reports the action as a success.
 */
public class SynchronousOperation {
	public static void main(String[] args) throws Exception {
		OperationDispatcher dispatcher = OperationDispatcher.getInstance();
		String identifier = dispatcher.aquireIdentifier();
		// Registration comes before the engine thread starts, because the tests expect a signal
		// for an unregistered identifier to be ignored.
		OperationCallback callback = dispatcher.registerCallback(identifier);
		ProcessActionToDispatcherHandler handler = new ProcessActionToDispatcherHandler(new StandardOperationCallbackHandler(identifier));

		new Thread(() -> {
			try {
				handler.onProcessActionOccured(null, null, new VariableContainer(), ProcessSignal.SUCCESS, false);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}).start();

		try {
			dispatcher.waitForCallback(identifier, callback, 5000);
			System.out.println("Identifier: " + identifier);
			System.out.println("Success: " + callback.isSuccess() + ", result: " + callback.getResult());
		}
		finally {
			// Runs even when the wait throws, so a timed-out identifier does not stay registered.
			dispatcher.removeNotification(identifier);
		}
	}
}
