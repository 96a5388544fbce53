// Stands in for the merged mapper that the data-binding compiler generates in the app module; DataBindingUtil
// asks it. It adds the app's mapper, com.project.vivareal.DataBinderMapperImpl, which brings in the module
// mappers that it depends on (the core module's, the commons module's and the adapters library's).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.project.vivareal.DataBinderMapperImpl());
    }
}
