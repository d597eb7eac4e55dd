package suppliers;

public final class SupplierState {
}
