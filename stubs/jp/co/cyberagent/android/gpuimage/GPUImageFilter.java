// Stand-in for GPUImage's filter base class (the real renderer needs OpenGL ES, which this host
// lacks): a plain base class holding no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
