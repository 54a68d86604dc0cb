package list;

public class CartableAdapter {
}
