package burrows.apps.appmanager.utils.tasks.listeners;

/**
 * The listener of a BackupLoader: the same calls as an AppLoader makes.
 */
public interface BackupListener extends LoaderListener {
}
