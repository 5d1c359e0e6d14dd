// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    public List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(new ArrayList<GPUImageFilter>());
    }

    // Keeps the given list itself, so filters added to it later are in the group too.
    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public void addFilter(GPUImageFilter filter) {
        this.filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return this.filters;
    }
}
