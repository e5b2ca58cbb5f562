// Stand-in for the shrunk one-argument function type (the back-press block).
package u5;

public interface l_2 {
    Object c(Object arg);
}
