/*
 * Two outcomes; the tests expect a null signal to count as FAILURE.
 */
package emds.epi.decl.server.processengine;

/**
 * The outcome with which the process engine reports a process action.
 */
public enum ProcessSignal {
	SUCCESS, FAILURE
}
