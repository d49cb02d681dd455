/*
 * Common interface for controllers: step() maps an error to an output.
 */
package too;

public abstract class Regler
{

    public abstract double step(double input);
    public abstract double getOutput();
}
