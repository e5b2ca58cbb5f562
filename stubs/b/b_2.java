// Stand-in for the shrunk activity-result callback.
package b;

public interface b_2 {
    void b(Object result);
}
