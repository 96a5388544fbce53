// Stands in for the merged mapper that the data-binding compiler generates in the app module; DataBindingUtil
// asks it. The generated one adds the app's mapper, com.project.vivareal.DataBinderMapperImpl, which brings
// in the module mappers that it depends on. That mapper is not in the build yet (README.md says why), so this
// one adds none yet.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
