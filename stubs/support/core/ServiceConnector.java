// Stand-in for a service connector.
package support.core;

class ServiceConnector {
    SerialExecutor executor;
}
