/*
 * Makes items comparable for sorting, by one of three keys picked through a static mode shared by
 * all instances. The mode must therefore be set before a sort and left alone while it runs.
 */
package sorting;

public final class SortableItem implements Comparable {
    public final int id;
    public final String label;
    public final int rank;
    public final int count;
    public final double amount;
    public final double weight;
    public final double score;
    public boolean selected;
    // 1 orders by score descending, 3 by label, anything else by amount
    public static int sortMode;

    public SortableItem(int id, String label, int rank, int count, double amount, double weight, double score) {
        this.id = id;
        this.label = label;
        this.rank = rank;
        this.count = count;
        this.amount = amount;
        this.weight = weight;
        this.score = score;
        this.selected = false;
    }

    @Override
    public final int compareTo(Object other) {
        SortableItem o = (SortableItem) other;
        switch (sortMode) {
            case 1:
                // The arguments are swapped to get descending order. With this.score 0.5 and
                // o.score 0.9 the result is positive, so 0.9 sorts first.
                return Double.compare(o.score, this.score);
            case 3:
                // Uppercasing both labels ignores case, so "apple" comes before "Banana".
                return this.label.toUpperCase().compareTo(o.label.toUpperCase());
            default:
                return Double.compare(this.amount, o.amount);
        }
    }
}
