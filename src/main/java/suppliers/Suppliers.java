package suppliers;

public final class Suppliers {
    public static final SupplierState STATE = new SupplierState();
}
