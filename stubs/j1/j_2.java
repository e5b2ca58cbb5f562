// Stand-in for a shrunk interface that the callback classes implement; nothing calls it.
package j1;

public interface j_2 {
}
