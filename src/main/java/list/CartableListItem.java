package list;

public class CartableListItem {
}
