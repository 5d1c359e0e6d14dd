// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    public float[] convolutionKernel;
    public float texelWidth;
    public float texelHeight;
    public float lineSize;

    public GPUImage3x3ConvolutionFilter() {
    }

    /**
     * This stub only stores the kernel; the library also passes it to its shader.
     */
    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }

    public void setTexelWidth(float texelWidth) {
        this.texelWidth = texelWidth;
    }

    public void setTexelHeight(float texelHeight) {
        this.texelHeight = texelHeight;
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }
}
