package billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Nothing can be bought:
 * both answers are unpaid unless a test's own call to setPaid says otherwise.
 */
public class Billing
{
    private static boolean paid = false;

    /**
     * For tests only; the app never calls it.
     */
    public static void setPaid(boolean value)
    {
        paid = value;
    }

    /**
     * Whether premium was bought.
     */
    public boolean isPremiumPurchased()
    {
        return paid;
    }

    /**
     * Starts the premium purchase and returns whether premium is now bought.
     */
    public boolean purchasePremium(Activity activity)
    {
        return paid;
    }
}
