package emds.epi.decl.server.processengine;

/**
 * An action of a process instance, whose outcome the process engine reports.
 */
public class ProcessAction {
}
