// Stand-in for the class the data binding compiler writes for each app (the compiler does not run here):
// the runtime's entry to the app's binding mappers, here the es flavor's, which brings in the core's.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
	DataBinderMapperImpl() {
		addMapper(new de.raltatia.whatsinthefoto.es.DataBinderMapperImpl());
	}
}
