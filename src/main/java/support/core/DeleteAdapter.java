package support.core;

/** Deletes one split app's row; the caller holds the transaction. */
public final class DeleteAdapter {
    public final SplitAppsViewModel dao;

    public DeleteAdapter(SplitAppsViewModel dao) {
        this.dao = dao;
    }

    public void handle(Object entity) {
        this.dao.db.getWritableDatabase().delete("split_apps", "id = ?", new String[]{String.valueOf(((SplitApp) entity).id)});
        this.dao.refresh();
    }
}
