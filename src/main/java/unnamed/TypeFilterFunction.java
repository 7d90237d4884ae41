package unnamed;

public final class TypeFilterFunction
        extends np1
        implements ro1<qn1.a, us1> {
    public static final TypeFilterFunction instance;

    static {
        TypeFilterFunction function = new TypeFilterFunction();
        instance = function;
    }

    public TypeFilterFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object element) {
        qn1.a element2 = (qn1.a) element;
        return (element2 instanceof us1) ? element2 : null;
    }
}
