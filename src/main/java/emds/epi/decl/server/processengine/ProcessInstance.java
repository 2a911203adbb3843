package emds.epi.decl.server.processengine;

/**
 * A running process instance of the process engine.
 */
public class ProcessInstance {
}
