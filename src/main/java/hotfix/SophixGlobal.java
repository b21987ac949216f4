/*
 * Process-wide switches of the hot-patch SDK (a copy of its internals): rethrowErrors makes a failed
 * initialisation end the start instead of only being logged. Off unless set.
 */
package hotfix;

public final class SophixGlobal {
    public static final SophixGlobal instance = new SophixGlobal();

    public boolean rethrowErrors;
}
