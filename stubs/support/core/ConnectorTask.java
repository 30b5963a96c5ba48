// Stand-in for a ServiceConnector task; there is nothing to connect.
package support.core;

class ConnectorTask implements Runnable {
    ConnectorTask(int kind, ServiceConnector connector) {
    }

    public void run() {
    }
}
