/*
 * Controller whose output is (Kp + Ki) times the latest input.
 */
package too;

public class PiRegler extends Regler
{

    private double I=0.0;
    private double Kp=0.0;
    private double Ki=0.0;
    private double input=0.0;

    public PiRegler(double Kp, double Ki) {
            this.Kp=Kp;
            this.Ki=Ki;
    }
    public void reset() {
            I=0;
    }
    public double step(double input) {
        this.input = input;
            I=Ki*input;
            return I+Kp*input;
    }
    public double getOutput()
	{
    	return (I+Kp*input);
	}
}
