package support.core;

/** A query with its bound arguments. */
public final class SqlStatement {
    public final String sql;
    public final String[] args;

    private SqlStatement(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public static SqlStatement acquire(int argCount, String sql) {
        return new SqlStatement(sql, new String[argCount]);
    }

    /** Drops the bound arguments once the query is done. */
    public void release() {
        java.util.Arrays.fill(this.args, null);
    }
}
