package com.calrebex.minecapitalist;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.TopShelfDebug;
import com.calrebex.minecapitalist.listeners.IBusinessAutomatorBoughtListener;
import com.calrebex.minecapitalist.listeners.IBusinessManagerEventListener;
import com.calrebex.minecapitalist.model.BusinessAutomator;
import com.calrebex.minecapitalist.model.TutorialDefinition;
import com.calrebex.minecapitalist.model.Unlock;
import com.calrebex.minecapitalist.model.Upgrade;
import com.calrebex.minecapitalist.services.BasicTimeService;
import com.calrebex.minecapitalist.services.ITimeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Business manager.
 */
public class BusinessManager
{
    /**
     * The constant SharedPrefPath.
     */
    private static final String SharedPrefPath = "GamePrefs";

    /**
     * The Current tutorial.
     */
    private TutorialDefinition currentTutorial; // null is no tutorialss
    /**
     * The Managers available to buy.
     */
    private int managersAvailableToBuy;

    /**
     * Gets current tutorial.
     *
     * @return the current tutorial
     */
    public TutorialDefinition getCurrentTutorial() {
        return currentTutorial;
    }

    /**
     * Sets current tutorial.
     *
     * @param tutorial the tutorial
     */
    public void setCurrentTutorial(TutorialDefinition tutorial) {
        // The tutorial check compares references, so listeners hear only real changes. Setting the
        // same definition again sends nothing.
        if (currentTutorial != tutorial) {
            currentTutorial = tutorial;
            for (IBusinessManagerEventListener l : eventListeners) {
                l.onCurrentTutorialChanged(currentTutorial);
            }
        }
    }

    /**
     * Gets managers available to buy.
     *
     * @return the managers available to buy
     */
    public int getManagersAvailableToBuy() {
        return  managersAvailableToBuy;
    }

    /**
     * Sets managers available to buy.
     *
     * @param value the value
     */
    public void setManagersAvailableToBuy(int value) {
        // Listeners are told only when the count changes, not on every tick.
        if (managersAvailableToBuy != value) {
            managersAvailableToBuy = value;
            for (IBusinessManagerEventListener l : eventListeners) {
                l.onManagerAvailabilityChanged(managersAvailableToBuy);
            }
        }
    }

    /**
     * The Event listeners.
     */
    private ArrayList<IBusinessManagerEventListener> eventListeners;

    /**
     * Add event listener.
     *
     * @param eventListener the event listener
     */
    public void addEventListener(IBusinessManagerEventListener eventListener) {
        // Adding a listener replays the current state to every registered listener, not only the
        // new one. currentTutorial may be null, and registering the same listener twice makes it
        // receive every event twice.
        eventListeners.add(eventListener);

        // update them
        for (IBusinessManagerEventListener l : eventListeners) {
            l.onCurrentTutorialChanged(currentTutorial);
            l.onManagerAvailabilityChanged(managersAvailableToBuy);
        }
    }

    /**
     * Remove event listener.
     *
     * @param eventListener the event listener
     */
    public void removeEventListener(IBusinessManagerEventListener eventListener) {
        eventListeners.remove(eventListener);
    }


    // Used for AppRate
    /**
     * The Rate me dialog stage.
     */
    public int RateMeDialogStage; // 0 is ignore, anything above will be a "STAGE" of dialog

    /**
     * The Primary currency.
     */
// Here is where the manager will hold "all managers and all businesses".
    public long PrimaryCurrency; // EX: Futsal bucks, Run points, Blood money

    /**
     * The Businesses.
     */
    private final ArrayList<Business> _Businesses = new ArrayList<Business>();

    /**
     * The Automator bought listeners.
     */
    private final ArrayList<IBusinessAutomatorBoughtListener> _AutomatorBoughtListeners = new ArrayList<IBusinessAutomatorBoughtListener>();

    /**
     * The Upgrade bought listeners.
     */
    private final ArrayList<IBusinessAutomatorBoughtListener> _UpgradeBoughtListeners = new ArrayList<IBusinessAutomatorBoughtListener>();

    /**
     * The Time service.
     */
    public ITimeService timeService;

    /**
     * The Double blocks manager.
     */
    public DoubleBlocksManager doubleBlocksManager;

    /**
     * The Time of previous sleep.
     */
    private long _TimeOfPreviousSleep;
    // last frame
    private long _PrimaryCurrencyLastFrame;
    // For the business list and time systems
    private long _LastUpdateTime;
    /**
     * This flag is not saved to SharedPreferences, so every new process starts with it false.
     */
    private boolean _HasEarnedSleepCurrencyThisSession;

    // This should be elsewhere lol
    /**
     * The Tutorial level.
     */
    private int tutorialLevel;
    // and the tutorials should define themselves

    private final TutorialDefinition tutDef0 = new TutorialDefinition("Welcome To Mine Capitalist", "To get started, tap the grass block to create a block!", R.drawable.tut1);
    private final TutorialDefinition tutDef1 = new TutorialDefinition("Earning More Blocks", "Keep tapping the grass block to earn more blocks. Try getting 4!", R.drawable.sprite_miner);
    private final TutorialDefinition tutDef2 = new TutorialDefinition("Upgrades", "When you upgrade a block, you get even more blocks each time it finishes. Try it!", R.drawable.sprite_miner);
    private final TutorialDefinition tutDef3 = new TutorialDefinition("Buying a New Business", "More block businesses mean more blocks! Try buying the oak block business.", R.drawable.sprite_miner);
    private final TutorialDefinition tutDef4 = new TutorialDefinition("Hiring a Manager", "A manager will automatically tap blocks for you! Check out the manager page.", R.drawable.sprite_miner);
    // First level: Explains the game and how to make money
    // Forces you to easily experience making money
    // Second level: Explains what upgrades do and tells you to buy one
    // Third level: Explains what new businesses do and tells you to buy
    // One to fourth: Explains managers, shows you how much they cost

    /**
     * The constant ONE_MILLION.
     */
// Convenience
    private static final long ONE_MILLION = 1000000;
    /**
     * The constant ONE_BILLION.
     */
    private static final long ONE_BILLION = 1000000000;
    /**
     * The constant ONE_TRILLION.
     */
    private static final long ONE_TRILLION           = 1000000000000L;
    /**
     * The constant ONE_QUADRILLION.
     */
    private static final long ONE_QUADRILLION        = 1000000000000000L;
    /**
     * The constant ONE_QUINTILLION.
     */
    private static final long ONE_QUINTILLION        = 1000000000000000000L;
    /**
     * The constant ONE_SEXTILLION.
     */
    private static final double ONE_SEXTILLION = 1000000000000000000000.0;

    /**
     * Instantiates a new Business manager.
     */
    private BusinessManager()
    {
        // eventListeners must be created before anything that notifies. The businesses must be
        // added before initUpgrades, and their order here is the order of every later loop and of
        // getBusinesses.
        eventListeners = new ArrayList<IBusinessManagerEventListener>();
        // Add each default business
        // TODO: Make format finalized
        AddNewBusiness("001", R.string.dirt_block, R.string.dirt_block_manager, R.drawable.ic_business_01, R.drawable.ic_manager_01, 1, 4L, 1.07, 0.6, 1,  1000L);
        // The arguments are id, name, manager name, icon, manager icon, starting level, cost,
        // coefficient, time, revenue and manager price. Only dirt starts at level 1. The rest
        // start at 0 and must be bought first.
        AddNewBusiness("002", R.string.oak_block, R.string.oak_block_manager, R.drawable.ic_business_02, R.drawable.ic_manager_02, 0, 60L, 1.15, 3.0, 60L, 15000L);
        AddNewBusiness("003", R.string.stone_block, R.string.stone_block_manager, R.drawable.ic_business_03, R.drawable.ic_manager_03, 0, 12 * 60L, 1.14, 6.0, 9 * 60L,  100000L);
        // 12 * 60 * 12L = 8,640.
        AddNewBusiness("004", R.string.coal_block, R.string.coal_block_manager, R.drawable.ic_business_04, R.drawable.ic_manager_04, 0, 12 * 60 * 12L, 1.13, 12.0, 4320L, 500000L);
        AddNewBusiness("005", R.string.iron_block, R.string.iron_block_manager, R.drawable.ic_business_05, R.drawable.ic_manager_05, 0, 103680L, 1.12, 24.0, 51840L, 1200000L);
        AddNewBusiness("006", R.string.red_stone_block, R.string.red_stone_block_manager, R.drawable.ic_business_06, R.drawable.ic_manager_06, 0, 1244160L, 1.11, 96.0, 622080L, 10000000L);
        AddNewBusiness("007", R.string.tnt_block, R.string.tnt_block_manager, R.drawable.ic_business_07, R.drawable.ic_manager_07, 0, 14929920L, 1.1, 384.0, 7464960L, 111111111L);
        AddNewBusiness("008", R.string.diamond_block, R.string.diamond_block_manager, R.drawable.ic_business_08, R.drawable.ic_manager_08, 0, 179159040L, 1.09, 1536.0, 89579520L, 555555555L);
        AddNewBusiness("009", R.string.obsidian_block, R.string.obsidian_block_manager, R.drawable.ic_business_09, R.drawable.ic_manager_09, 0, 2149908480L, 1.08, 6144.0, 1074954240L, 10000000000L);
        AddNewBusiness("010", R.string.hellstone_block, R.string.hellstone_block_manager, R.drawable.ic_business_10, R.drawable.ic_manager_10, 0, 25798901760L, 1.07, 36864.0, 29668737024L, 100000000000L);

        // Add the Upgrades
        initUpgrades();
        // Set time since last update
        _LastUpdateTime = System.currentTimeMillis();
        // This is a placeholder until loadLocalStorage reads the stored sleep time.
        _TimeOfPreviousSleep = System.currentTimeMillis();
        // The field is already 0 and no listeners exist yet, so this notifies no one.
        setManagersAvailableToBuy(0);
        timeService = new BasicTimeService();
        // timeService must be assigned first, because DoubleBlocksManager is built with it.
        doubleBlocksManager = new DoubleBlocksManager(timeService);
    }

    /**
     * Init upgrades.
     * Each business gets two upgrades, bought in order.
     */
    private void initUpgrades()
    {
        // Businesses must exist before this runs, because AddUpgrade attaches by id. The call
        // order per id is the purchase order, since upgradeLevel indexes the list. For example, 20
        // * ONE_TRILLION is 20,000,000,000,000.
        AddUpgrade("001", 3.0F, 250000L);
        AddUpgrade("001", 3.0F, 20 * ONE_TRILLION);
        AddUpgrade("002", 3.0F, 500000L);
        AddUpgrade("002", 3.0F, 50 * ONE_TRILLION);
        AddUpgrade("003", 3.0F, 1000000L);
        AddUpgrade("003", 3.0F, 100 * ONE_TRILLION);
        AddUpgrade("004", 3.0F, 5000000L);
        AddUpgrade("004", 3.0F, 500 * ONE_TRILLION);
        AddUpgrade("005", 3.0F, 10000000L);
        AddUpgrade("005", 3.0F, 1 * ONE_QUADRILLION);
        AddUpgrade("006", 3.0F, 25000000L);
        AddUpgrade("006", 3.0F, 2 * ONE_QUADRILLION);
        AddUpgrade("007", 3.0F, 500 * ONE_MILLION);
        AddUpgrade("007", 3.0F, 5 * ONE_QUADRILLION);
        AddUpgrade("008", 3.0F, 10 * ONE_BILLION);
        AddUpgrade("008", 3.0F, 7 * ONE_QUADRILLION);
        AddUpgrade("009", 3.0F, 50 * ONE_BILLION);
        AddUpgrade("009", 3.0F, 10 * ONE_QUADRILLION);
        AddUpgrade("010", 3.0F, 250 * ONE_BILLION);
        AddUpgrade("010", 3.0F, 20 * ONE_QUADRILLION);
    }

    /**
     * _ instance.
     */
// the singleton of Business Manager
    private static BusinessManager _Instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
// This class is the "one stop shop" for all businessy stuff (and currency stuff)
    // Singleton pattern is needed. Views and items throughout our project may need access to this one.
    public static BusinessManager getInstance()
    {
        // The first call runs the constructor, which builds all businesses, upgrades and services.
        // Later calls return the same object.
        if (_Instance == null)
        {
            _Instance = new BusinessManager();
        }
        return _Instance;
    }

    /**
     * Add new business.
     *
     * @param id              the id
     * @param nameResourceId  the name resource id
     * @param managerNameResourceId  the manager name resource id
     * @param iconResourceId  the icon resource id
     * @param managerIconResourceId the manager icon resource id
     * @param level           the level
     * @param cost            the cost
     * @param coefficient     the coefficient
     * @param time            the time
     * @param revenue         the revenue
     * @param managerPrice    the manager price
     */
    public void AddNewBusiness(String id, int nameResourceId, int managerNameResourceId, int iconResourceId, int managerIconResourceId, int level, long cost, double coefficient, double time, long revenue, long managerPrice)
    {
        Business newBusinessToAdd = new Business();
        _Businesses.add(newBusinessToAdd);
        newBusinessToAdd.id = id;
        newBusinessToAdd.name = ResManager.getString(nameResourceId);
        newBusinessToAdd.iconResourceId = iconResourceId;
        newBusinessToAdd.level = level;
        newBusinessToAdd.initialCost = cost;
        newBusinessToAdd.coefficient = coefficient;
        newBusinessToAdd.initialTime = time;
        newBusinessToAdd.initialRevenue = revenue;

        newBusinessToAdd.automator = new BusinessAutomator();
        newBusinessToAdd.automator.icon = managerIconResourceId;
        newBusinessToAdd.automator.price = managerPrice;
        newBusinessToAdd.automator.name = ResManager.getString(managerNameResourceId);
        newBusinessToAdd.automator.description = ResManager.getString(R.string.manager_description);
        // The manager price text is formatted once, from the raw price, when the business is
        // created.
        newBusinessToAdd.automator.priceString = ResManager.getString(R.string.manager_cost_blocks, (newBusinessToAdd.automator.price));
    }

    /**
     * Add upgrade.
     * Also sets the upgrade's display price string.
     *
     * @param businessId the business id
     * @param multiplier the multiplier
     * @param price      the price
     */
    private void AddUpgrade(String businessId, float multiplier, long price)
    {
        Upgrade newUpgrade = new Upgrade();
        newUpgrade.AffectedBusinessId = businessId;
        newUpgrade.BusinessMultiplier = multiplier;
        newUpgrade.HasBought = false;
        newUpgrade.Price = price;
        // Larger units are checked first and integer division truncates. 20 * ONE_TRILLION shows
        // "Cost: 20 Trillion", and 2,500,000 shows "Cost: 2 Million". Prices under a million show
        // the raw count with locale grouping, for example "Cost: 250,000 Blocks".
        if (price >= ONE_SEXTILLION) {
            long dPrice = (long) (price / ONE_SEXTILLION);
            newUpgrade.PriceString = String.format("Cost: %,d Sextillion", dPrice);
        }
        else if (price >= ONE_QUINTILLION) {
            long dPrice = price / ONE_QUINTILLION;
            newUpgrade.PriceString = String.format("Cost: %,d Quintillion", dPrice);
        }
        else if (price >= ONE_QUADRILLION) {
            long dPrice = price / ONE_QUADRILLION;
            newUpgrade.PriceString = String.format("Cost: %,d Quadrillion", dPrice);
        }
        else if (price >= ONE_TRILLION) {
            long dPrice = price / ONE_TRILLION;
            newUpgrade.PriceString = String.format("Cost: %,d Trillion", dPrice);
        }
        else if (price >= ONE_BILLION) {
            long dPrice = price / ONE_BILLION;
            newUpgrade.PriceString = String.format("Cost: %,d Billion", dPrice);
        }
        else if (price >= ONE_MILLION) {
            long dPrice = price / ONE_MILLION;
            newUpgrade.PriceString = String.format("Cost: %,d Million", dPrice);
        }
        else {
            newUpgrade.PriceString = String.format("Cost: %,d Blocks", price);
        }

        // This part applies the "upgradable"  factor to the selected business
        for (Business b : _Businesses)
        {
            // The id match ignores case. If no business matches, the upgrade is attached nowhere
            // and its Icon, Name and Description stay unset. If several match, the same object is
            // added to each and takes its text from the last one.
            if (b.id.equalsIgnoreCase(newUpgrade.AffectedBusinessId) == true)
            {
                b.upgrades.add(newUpgrade);
                newUpgrade.Icon = b.iconResourceId;
                newUpgrade.Name = b.name + " Upgrade";
                newUpgrade.Description = b.name + " profit x" + multiplier;
            }
        }
    }

    /**
     * Load local storage.
     *
     * @param context the context
     */
// Ahh yes, the dreadful Shared prefernce implementations. Load and save calls.
    public void loadLocalStorage(Context context)
    {
        // Every read falls back to the current in-memory value, so a key that was never saved
        // keeps the constructor default. Keys must match saveLocalStorage exactly.
        SharedPreferences prefs = context.getSharedPreferences(SharedPrefPath, Context.MODE_PRIVATE);
        PrimaryCurrency = prefs.getLong("PrimaryCurrency", PrimaryCurrency);
        tutorialLevel = prefs.getInt("tutorialLevel", tutorialLevel);
        _TimeOfPreviousSleep = prefs.getLong("TimeOfPreviousSleep", _TimeOfPreviousSleep);
        // Restart the tick clock, as the constructor does: time away is paid only through the
        // sleep currency, not by the first tick after a resume.
        _LastUpdateTime = System.currentTimeMillis();

        RateMeDialogStage = prefs.getInt("RateMeDialogStage", RateMeDialogStage);

        // Load Businesses
        for (Business business : _Businesses)
        {
            // Per-business keys are the id plus a suffix, for example "001level". Renaming an id
            // orphans its saved state.
            business.level = prefs.getInt(business.id + "level", business.level);
            business.upgradeLevel = prefs.getInt(business.id + "upgradeLevel", business.upgradeLevel);
            business.timeRemainingMillis = prefs.getLong(business.id + "timeRemainingMillis", business.timeRemainingMillis);
            business.automator.hasBought = prefs.getBoolean(business.id + "hasBought", business.automator.hasBought);

            // Change the state of the business object visually
            business.notifyDataChanged();
        }

        // An empty string is passed when no double-blocks state has been saved.
        doubleBlocksManager.loadFromJson(prefs.getString("doubleBlocksManager", ""));
    }

    /**
     * Save local storage.
     *
     * @param context the context
     */
    public void saveLocalStorage(Context context)
    {
        // Get or Create the preferse
        SharedPreferences prefs = context.getSharedPreferences(SharedPrefPath, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();

        // Save Global, non business stuff
        editor.putLong("PrimaryCurrency", PrimaryCurrency);
        editor.putInt("tutorialLevel", tutorialLevel);
        editor.putLong("TimeOfPreviousSleep", _TimeOfPreviousSleep);

        editor.putInt("RateMeDialogStage", RateMeDialogStage);

        // 4 Each Business in game, save level and manager and upgrades
        for (Business business : _Businesses)
        {
            editor.putInt(business.id + "level", business.level);
            editor.putInt(business.id + "upgradeLevel", business.upgradeLevel);
            editor.putLong(business.id + "timeRemainingMillis", business.timeRemainingMillis);
            editor.putBoolean(business.id + "hasBought", business.automator.hasBought);
        }

        // This must use the same key that loadLocalStorage reads.
        editor.putString("doubleBlocksManager", doubleBlocksManager.saveToJson());

        // Apply changes
        editor.apply();
    }

    /**
     * Gets businesses.
     * Returns the active businesses list
     *
     * @return the businesses
     */
    public Business[] getBusinesses()
    {
        // As always, lets return this as array
        Business[] arr = new Business[_Businesses.size()];
        // The array is new on each call, but the Business objects in it are the live ones.
        _Businesses.toArray(arr);
        return arr;
    }

    /**
     * Gets available business automators.
     *
     * @return the available business automators
     */
    public List<BusinessAutomator> getAvailableBusinessAutomators()
    {
        List<BusinessAutomator> availableAutomators = new ArrayList<BusinessAutomator>();
        for (Business b : _Businesses) {
            if (!b.automator.hasBought) {
                availableAutomators.add(b.automator);
            }
        }
        return availableAutomators;
    }

    /**
     * Method
     * This method gets the "Available upgrades" meaning the "Next upgrade" every business should have, also unbought ones must be displayed, right?
     *
     * @return the available upgrades
     */
// Pretty much, just return available upgrade data for display only
    public List<Upgrade> getAvailableUpgrades()
    {
        List<Upgrade> availableUpgrades = new ArrayList<Upgrade>();
        // Loop over businesses
        for (Business b : _Businesses) {
            // Get the upgrade level for the business and add it to the list of available upgrades
            for (int i = 0; i <  b.upgrades.size(); i++) {
                // The first index at or past upgradeLevel is the next unbought upgrade. With 2
                // upgrades, upgradeLevel 1 offers the second one and upgradeLevel 2 offers none.
                if (b.upgradeLevel <= i) {
                    availableUpgrades.add(b.upgrades.get(i));
                    // available upgrades is a list of the next upgrade requirements
                    break;
                }
            }
        }
        return availableUpgrades;
    }

    /**
     * Add all unlocks done by the player.
     * This will be data that can be iterated in XML, displaying the "Thing unlocked" and how much it benefits the unlock.
     *
     * @return the available unlocks
     */
    public List<Unlock> getAvailableUnlocks()
    {
        ArrayList<Unlock> unlocks = new ArrayList<Unlock>();
        // Loop over Businesses
        for (Business b : _Businesses) {
            // For some level thresholds in business level, add unlocks!!
            if (b.level >= 25) {
                // Add "Default Speed boost"
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }
            // The thresholds are cumulative, so a business at level 100 lists three identical
            // speed-boost entries (25, 50 and 100), and one at level 400 lists six.
            if (b.level >= 50) {
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }
            if (b.level >= 100) {
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }
            if (b.level >= 200) {
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }
            if (b.level >= 300) {
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }
            if (b.level >= 400) {
                addUnlock(unlocks, b.name + " Speed Boost", "Improves speed by 2x", b.iconResourceId);
            }

            // For business upgrades, pull from the "Bought upgrades"
            for (int i = 0; i < b.upgradeLevel; i++) {
                    // This assumes upgradeLevel ≤ upgrades.size(). A larger value, for example one
                    // loaded from storage, throws IndexOutOfBoundsException.
                    Upgrade up = b.upgrades.get(i);
                    addUnlock(unlocks, up.Name, up.Description, up.Icon);
            }
        }
        return unlocks;
    }

    /**
     * Helper method
     * Builds an unlock and adds it to the list.
     */
    void addUnlock(ArrayList<Unlock> unlocks, String name, String desc, int icon) {
        Unlock unlock = new Unlock();
        unlock.Name = name;
        unlock.Description = desc;
        unlock.Icon = icon;
        unlocks.add(unlock);
    }

    /**
     * The Last millis.
     */
    long lastmillis = 0;
    /**
     * The Video end.
     */
    long videoEnd = 0;

    /**
     * Update
     * This should be handled per business. This is where the magic should be done.
     */
    public void update()
    {
        doubleBlocksManager.update();
        // The double-blocks state is advanced and published before the businesses tick.
        setDoubleBlockTimeRemaining(doubleBlocksManager.timeRemaining);

        // Get the difference.
        long millisecondDifferenceBetweenUpdates = System.currentTimeMillis() - _LastUpdateTime;
        // _LastUpdateTime is reset even when the difference is negative. After a backwards clock
        // jump, the next tick measures from the new, earlier time.
        _LastUpdateTime = System.currentTimeMillis();
        // Skip the tick if the clock went backwards
        if (millisecondDifferenceBetweenUpdates >= 0)
        {
            // Update the businessess
            for(Business b : _Businesses)
            {
                UpdateIndividualBusiness(b, millisecondDifferenceBetweenUpdates);
            }
            // Update managers available to buy
            int managersAvailable = 0;
            for (Business b: _Businesses) {
                // This counts managers that are unbought and affordable, even for businesses still
                // at level 0.
                if (!b.automator.hasBought && PrimaryCurrency >= b.automator.price) {
                    managersAvailable += 1;
                }
            }
            setManagersAvailableToBuy(managersAvailable);

            // Update turorial level maybe
            updateTutorial();

            _PrimaryCurrencyLastFrame = PrimaryCurrency;
        }
    }

    /**
     * Method that updates individual business
     * Updates the specified business and calculates the remaining time once finished with accordance to its manager status.
     * If the business is finished, give cash. If it has a manager, start it again immediately.
     *
     * @param business                      the business
     * @param millisecondDifferenceBetweenUpdates the millisecond difference between updates
     */
    private void UpdateIndividualBusiness(Business business, long millisecondDifferenceBetweenUpdates) {
        // Determine if the business can be upgraded
        business.setCanUpgrade(business.calculateCost() <= PrimaryCurrency);
        // Only a bought business that is still running needs its timer advanced
        while (business.level != 0 && !business.hasFinished())
        {
            // Elapsed time is less than remaining time. On normal updates, this is going to be the majority.
            if (millisecondDifferenceBetweenUpdates < business.timeRemainingMillis)
            {
                // Subtract time from timer
                business.timeRemainingMillis -= millisecondDifferenceBetweenUpdates;
                // Change the state of the business object visually
                business.notifyDataChanged();
                break;
            }
            else // When Time elapsed is more than time remaining
            {
                // Drain it down to zero and keep the leftover time.
                long diff = millisecondDifferenceBetweenUpdates - business.timeRemainingMillis;
                // When the elapsed time reaches or passes the remaining time, the cycle pays out
                // once and the overshoot is kept in diff. For example, 400 ms remaining and 1000
                // ms elapsed gives one payout and diff = 600. Equal values also count as finished,
                // with diff = 0.
                business.timeRemainingMillis = 0;

                // Give money (Profit!)
                PrimaryCurrency += business.calculateRevenue();

                // If the business should restart (and has Daddy's manager to teach it the ways), then loop again with left over time
                if (HasManager(business))
                {
                    // The timer was zeroed just above, and OnShouldActivateBusiness only restarts
                    // a business whose hasFinished() is true, so the zeroing must come first. The
                    // next pass of the loop then spends the leftover time on the new cycle, one
                    // pass per completed cycle. Without a manager the timer stays at zero, which
                    // ends the loop, until the player starts the business again.
                    OnShouldActivateBusiness(business);
                    // Since we took the time from this tick, go on with the diff
                    millisecondDifferenceBetweenUpdates = diff;
                }
                // Change the state of the business object visually
                business.notifyDataChanged();
            }
        }
    }

    /**
     * Has manager boolean.
     *
     * @param business the business
     * @return the boolean
     */
    private boolean HasManager(Business business)
    {
        return business.automator.hasBought;
    }

    /**
     * On should activate business.
     * Occurs when the user taps the "Start business" button, or when a manager restarts the business.
     *
     * @param business the business
     */
    public void OnShouldActivateBusiness(Business business)
    {
        // Do nothing if the business has no level (hasnt been bought - cheatz and hax)
        if (business.level <= 0)
        {
            // A business at level 0 cannot run. The request is only logged.
            TopShelfDebug.Log("OnShouldActivateBusiness: Business needs at least one level to work");
        }
        // Do nothing if the business is currently running (cheatz and hax)
        else if (business.hasFinished() != true)
        {
            TopShelfDebug.Log("OnShouldActivateBusiness: Business has not yet finished");
        }
        else
        {
            // Activate the business
            business.timeRemainingMillis = business.calculateTimeRemainingMillis();
            // Change the state of the business object visually
            business.notifyDataChanged();
        }
    }

    /**
     * On should upgrade business.
     * Should happen when user presses the upgrade button.
     *
     * @param business the business
     */
    public void OnShouldUpgradeBusiness(Business business)
    {
        // The cost is a double, but the compound subtraction below casts the result back to long,
        // which drops the fraction. For example, 100 - 37.6 stores 62. The affordability test
        // compares in double before that truncation.
        double upgradeCost = business.calculateCost();
        if (upgradeCost > PrimaryCurrency)
        {
            TopShelfDebug.Log("OnShouldUpgradeBusiness: The user does not have enough currency for this");
        }
        else
        {
            // Change the level values and subtract currency
            PrimaryCurrency -= upgradeCost;
            business.level++;
            SoundManager.Instance.playSfx(SoundManager.UpgradeSoundId);
            business.notifyDataChanged();
            // Progress is saved right after each purchase, through ResManager.CurrentContext.
            saveLocalStorage(ResManager.CurrentContext);
            TopShelfAnalytics.trackEvent("Upgrade Business", business.name);
        }
    }

    /**
     * Add automator bought listener.
     *
     * @param listener the listener
     */
// Listener stuff for all Automators AND upgrades
    public void addAutomatorBoughtListener(IBusinessAutomatorBoughtListener listener)
    {
        _AutomatorBoughtListeners.add(listener);
    }

    /**
     * Remove automator bought listener.
     *
     * @param listener the listener
     */
    public void removeAutomatorBoughtListener(IBusinessAutomatorBoughtListener listener)
    {
        _AutomatorBoughtListeners.remove(listener);
    }

    /**
     * Add upgrade bought listener.
     *
     * @param listener the listener
     */
    public void addUpgradeBoughtListener(IBusinessAutomatorBoughtListener listener) {
        _UpgradeBoughtListeners.add(listener);
    }


    /**
     * Remove upgrade bought listener.
     *
     * @param listener the listener
     */
    public void removeUpgradeBoughtListener(IBusinessAutomatorBoughtListener listener) {
        _UpgradeBoughtListeners.remove(listener);
    }


    /**
     * On should hire  automator.
     * Should happen when user buys an automator.
     *
     * @param automator the automator
     */
    public void onShouldHireAutomator(BusinessAutomator automator)
    {
        // Do nothing if the user has already bought the manager
        if (automator.hasBought != true)
        {
            // CHECK money. Quit if money check
            if (automator.price > PrimaryCurrency)
            {
                TopShelfDebug.Log("OnShouldUpgradeBusiness: The user does not have enough currency for this");
            }
            else
            {
                // buy
                PrimaryCurrency -= automator.price;

                // Set hasBought, then call the listeners.
                automator.hasBought = true;
                SoundManager.Instance.playSfx(SoundManager.AchievementJingle);

                // Call each listener
                for (IBusinessAutomatorBoughtListener listener : _AutomatorBoughtListeners)
                {
                    // onBought carries no argument, so listeners cannot tell which automator was
                    // hired.
                    listener.onBought();
                }

                // Save
                saveLocalStorage(ResManager.CurrentContext);
                TopShelfAnalytics.trackEvent("Hired Manager", automator.name);
            }
        }
    }

    /**
     * On should buy upgrade
     * Should happen when user buys any upgrade
     *
     * @param upgrade the upgrade
     */
    public void onShouldBuyUpgrade(Upgrade upgrade) {
        if (upgrade.Price > PrimaryCurrency) {
            TopShelfDebug.Log("OnShouldUpgradeBusiness: The user does not have enough currency for this");
        }
        else if (!getAvailableUpgrades().contains(upgrade)) {
            TopShelfDebug.Log("onShouldBuyUpgrade: This upgrade is bought already");
        }
        else {
            // Charge the price
            PrimaryCurrency -= upgrade.Price;
            // set state
            for (Business b : _Businesses)
            {
                // Every business whose list holds this upgrade advances its upgradeLevel.
                // Upgrade.HasBought is never set. Ownership is tracked and saved only through
                // upgradeLevel, which indexes the business's upgrade list.
                if (b.upgrades.contains(upgrade))
                {
                    b.upgradeLevel++;
                }
            }

            // Play sound
            SoundManager.Instance.playSfx(SoundManager.AchievementJingle);

            // Call each listener
            for (IBusinessAutomatorBoughtListener listener : _UpgradeBoughtListeners) {
                // Upgrade purchases reuse the automator listener type but have their own listener
                // list.
                listener.onBought();
            }

            // Save
            saveLocalStorage(ResManager.CurrentContext);
            TopShelfAnalytics.trackEvent("Bought Upgrade", upgrade.Name);
        }
    }

    /**
     * Gets sleep currency to earn.
     * Gameplay element 101: Sleep to make money.
     *
     * @return the sleep currency to earn
     */
    public long getSleepCurrencyToEarn()
    {
        // Total amount the user should earn during their slumber
        long currencyEarnedWhileSleeping = 0L;

        // One minute time limit for sleep and no tap exploits
        long timeSinceLastSleep = System.currentTimeMillis() - _TimeOfPreviousSleep;
        // The sleep bonus is zero if less than one minute has passed since
        // setAppClosingForSleepCurrency, including when the clock went backwards. It is also zero
        // if it was already claimed this session.
        if (timeSinceLastSleep < (60 * 1000))
        {
            return 0;
        }
        else if (_HasEarnedSleepCurrencyThisSession) {
            return 0;
        }

        // Loop over all businesses
        for(Business business : _Businesses) {
            // only test ones with manager
            if (HasManager(business) == true) {
                long timeToCompleteBusiness = business.calculateTimeRemainingMillis();
                // This divides by the full cycle length, not by what was left on the timer, so
                // calculateTimeRemainingMillis must be above zero here. For example, a 3,600,000
                // ms sleep with a 60,000 ms cycle and 60 revenue gives 60 completions and 3,600
                // blocks.
                long timesBusinessCompleted = timeSinceLastSleep/timeToCompleteBusiness;

                long earnedBusinessSleepCurrency = timesBusinessCompleted * business.calculateRevenue();
                currencyEarnedWhileSleeping += earnedBusinessSleepCurrency;
            }
        }

        // Apply a 90% decrease to make money
        double percentToEarn = .1;
        // The compound *= multiplies in double and truncates back to long. For example, 3,605
        // becomes 360. Above 2^53 the double product can lose low digits.
        currencyEarnedWhileSleeping *= percentToEarn; // Tuned coefficent

// All money in your pocket
        return currencyEarnedWhileSleeping;
    }

    /**
     * Sets sleep currency has earned.
     */
    public void setSleepCurrencyHasEarned() {
        // getSleepCurrencyToEarn never sets this flag itself. The caller must set it after paying
        // out, or the same amount is offered again on the next call.
        _HasEarnedSleepCurrencyThisSession = true;
    }

    /**
     * Sets app closing for sleep currency.
     */
    public void setAppClosingForSleepCurrency()
    {
        _TimeOfPreviousSleep = System.currentTimeMillis();
        _HasEarnedSleepCurrencyThisSession = false;
    }

    /**
     * Update tutorial.
     */
    private void updateTutorial()
    {
        // Each tick advances at most one tutorial level. On the tick that advances,
        // currentTutorial is left unchanged, so the previous card stays until the next update
        // replaces it. tutorialLevel is persisted, so a reload resumes at the saved stage.
        if (tutorialLevel == 0) {
            if (PrimaryCurrency > 0) {
                tutorialLevel = 1;
                TopShelfAnalytics.trackEvent("Finished Tutorial", "Level 1");
            }
            else {
                setCurrentTutorial(tutDef0);
            }
        }
        else if (tutorialLevel == 1) {
            // Has 4 blocks
            if (PrimaryCurrency >= 4) {
                tutorialLevel = 2;
                TopShelfAnalytics.trackEvent("Finished Tutorial", "Level 2");
            }
            else {
                setCurrentTutorial(tutDef1);
            }
        }
        else if (tutorialLevel == 2) {
            // checking to see if player has done buy update
            boolean hasUpgrades = false;
            for (Business b: _Businesses) {
                // Any business above level 1 counts. Dirt starts at level 1, so its first level-up
                // is enough.
                if (b.level > 1) {
                    hasUpgrades = true;
                }
            }
            if (hasUpgrades) {
                tutorialLevel = 3;
                TopShelfAnalytics.trackEvent("Finished Tutorial", "Level 3");
            }
            else {
                setCurrentTutorial(tutDef2);
            }
        }
        else if (tutorialLevel == 3) {
            // Has 2nd business
            boolean hasOak = false;
            for (Business b: _Businesses) {
                if (b.id.equals("002") && b.level > 0) {
                    hasOak = true;
                }
            }
            if (hasOak) {
                tutorialLevel = 4;
                TopShelfAnalytics.trackEvent("Finished Tutorial", "Level 4");
            }
            else {
                // Their total money is 60, they can afford the 2nd business
                if (PrimaryCurrency >= 60) {
                    setCurrentTutorial(tutDef3);
                }
                else {
                    setCurrentTutorial(null);
                }
            }
        }
        else if (tutorialLevel == 4) {
            // Has first manager
            boolean hasManager = false;
            for (Business b: _Businesses) {
                if (b.id.equals("001") && HasManager(b)) {
                    hasManager = true;
                }
            }
            if (hasManager) {
                tutorialLevel = 5;
                TopShelfAnalytics.trackEvent("Finished Tutorial", "Level 5");
            }
            else {
                // Can afford first manager
                if (PrimaryCurrency >= 1000) {
                    setCurrentTutorial(tutDef4);
                }
                else {
                    setCurrentTutorial(null);
                }
            }
        }
        else {
            // Levels 5 and above have no card. Unknown levels read from storage also fall here.
            setCurrentTutorial(null);
        }
    }


    /**
     * The Double block time remaining.
     */
    private long doubleBlockTimeRemaining;

    /**
     * Unlike the other setters, this one notifies every listener on every update, even when the
     * value has not changed.
     */
    private void setDoubleBlockTimeRemaining(long value) {
        doubleBlockTimeRemaining =  value;
        for (IBusinessManagerEventListener l : eventListeners) {
            l.onDoubleBlockTimeChanged(doubleBlockTimeRemaining);
        }
    }
}
