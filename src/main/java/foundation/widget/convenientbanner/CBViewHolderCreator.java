package foundation.widget.convenientbanner;

/**
 * Creates a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
