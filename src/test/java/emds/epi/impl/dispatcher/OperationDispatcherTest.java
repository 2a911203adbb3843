/*
 * Drives the shared dispatcher through the same handler chain the example builds. Each test uses
 * fresh identifiers, sends a signal and checks what the callback records. A second thread plays
 * the engine only where a blocked caller must be woken.
 */
package emds.epi.impl.dispatcher;

import static org.junit.Assert.*;

import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;

import java.io.IOException;

import org.junit.Test;

/**
 * Drives the dispatcher through the handler chain that the process engine is handed.
 */
public class OperationDispatcherTest {
	private final OperationDispatcher dispatcher = OperationDispatcher.getInstance();

	private static void signal(String identifier, ProcessSignal signalType, VariableContainer vars) throws Exception {
		new ProcessActionToDispatcherHandler(new StandardOperationCallbackHandler(identifier))
				.onProcessActionOccured(null, null, vars, signalType, false);
	}

	@Test
	public void identifiersAreDistinct() {
		String first = dispatcher.aquireIdentifier();
		String second = dispatcher.aquireIdentifier();
		assertTrue(first.matches("CC_\\d+_\\d+"));
		assertNotEquals(first, second);
	}

	@Test
	public void successWakesTheWaitingCaller() throws Exception {
		String id = dispatcher.aquireIdentifier();
		OperationCallback callback = dispatcher.registerCallback(id);
		VariableContainer vars = new VariableContainer();
		Thread caller = Thread.currentThread();
		Thread engine = new Thread(() -> {
			try {
				// Spins until the caller sits in its timed wait, so the bare notify arrives while
				// it is blocked.
				while (caller.getState() != Thread.State.TIMED_WAITING)
					Thread.yield();
				// A wakeup without a signal must not end the wait.
				synchronized (callback) {
					callback.notify();
				}
				// Had the bare notify ended the wait, the caller would already read isSuccess as
				// false.
				Thread.sleep(100);
				signal(id, ProcessSignal.SUCCESS, vars);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		engine.start();
		dispatcher.waitForCallback(id, callback, 10000);
		assertTrue(callback.isSuccess());
		assertSame(vars, callback.getResult());
	}

	@Test
	public void failureAndNullSignalReportFailure() throws Exception {
		// Including null pins down that a missing signal reports failure, not success.
		for (ProcessSignal signalType : new ProcessSignal[] { ProcessSignal.FAILURE, null }) {
			String id = dispatcher.aquireIdentifier();
			OperationCallback callback = dispatcher.registerCallback(id);
			VariableContainer vars = new VariableContainer();
			// Signalled on this thread with no waiter, so the outcome is recorded before the call
			// returns.
			signal(id, signalType, vars);
			assertTrue(callback.isNotified());
			assertFalse(callback.isSuccess());
			assertSame(vars, callback.getResult());
		}
	}

	@Test
	public void earlySignalIsKeptAndSilenceTimesOut() throws Exception {
		String id = dispatcher.aquireIdentifier();
		OperationCallback callback = dispatcher.registerCallback(id);
		signal(id, ProcessSignal.SUCCESS, new VariableContainer());
		// A 1 ms timeout passes only because the earlier signal was already stored.
		dispatcher.waitForCallback(id, callback, 1);

		String silent = dispatcher.aquireIdentifier();
		// Registered but never signalled, this wait is expected to end with IOException.
		assertThrows(IOException.class, () -> dispatcher.waitForCallback(silent, dispatcher.registerCallback(silent), 50));
	}

	@Test
	public void unregisteredSignalsAreIgnored() throws Exception {
		String id = dispatcher.aquireIdentifier();
		OperationCallback callback = dispatcher.registerCallback(id);
		dispatcher.removeNotification(id);
		signal(id, ProcessSignal.SUCCESS, new VariableContainer());
		assertFalse(callback.isNotified());
		signal(dispatcher.aquireIdentifier(), ProcessSignal.SUCCESS, new VariableContainer());

		// A null identifier can be registered, but a null-identifier signal is expected not to
		// notify it.
		OperationCallback nullCallback = dispatcher.registerCallback(null);
		signal(null, ProcessSignal.SUCCESS, new VariableContainer());
		dispatcher.removeNotification(null);
		assertFalse(nullCallback.isNotified());
	}
}
