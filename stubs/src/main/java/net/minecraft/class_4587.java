// Stand-in for Minecraft's matrix stack: a stack of 2D translations and scales.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<double[]> saved = new ArrayDeque<>();
    private double[] matrix = {0, 0, 1, 1};

    public void method_22903() {
        saved.push(matrix.clone());
    }

    public void method_22909() {
        matrix = saved.pop();
    }

    /**
     * Here z is ignored, unlike Minecraft's matrix stack, which translates and scales in 3D.
     */
    public void method_22904(double x, double y, double z) {
        matrix[0] += matrix[2] * x;
        matrix[1] += matrix[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        matrix[2] *= x;
        matrix[3] *= y;
    }

    /** The screen position and scale of a point drawn at x, y */
    double[] apply(int x, int y) {
        return new double[] {matrix[0] + matrix[2] * x, matrix[1] + matrix[3] * y, matrix[2]};
    }
}
