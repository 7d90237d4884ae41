package unnamed;

public class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class type;

    public SingleTypeAdapterFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override // unnamed.TypeAdapterFactory
    public <T> TypeAdapter<T> create(GsonBuilderHelper gson, TypeToken<T> type) {
        // Matches the exact raw type only; subclasses and supertypes get null, so other factories
        // are asked.
        if (type.rawType != this.type) {
            return null;
        }
        return this.adapter;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }
}
