/*
 * Holds every piece of user-visible text for the file manager as final fields, filled in once by
 * the constructor from a language code. The constructor sets the OK label and the title the same
 * way for both languages. It then takes one of two branches, which assigns either Russian or
 * English text to each remaining field. There are no getters, so other code reads the
 * package-private fields directly. Many messages use embedded newlines and leading spaces to lay
 * text out in short lines, and some labels and option words are built to be joined together.
 */
package filemanager;

// Localized UI strings, Russian or English.
public class UiStrings {

    /**
     * Every field is final, so Java requires each one to be assigned exactly once on every path
     * through the constructor. A new field must therefore be set in both the Russian and the
     * English branch, or the class will not compile.
     */
    final String appTitle;
    final String aboutText;
    final String warningTitle;
    final String attributesLabel;
    final String backCommand;
    final String clipboardTitle;
    final String clipboardEmptyMsg;
    final String bytesSuffix;
    final String cancelCommand;
    final String clearCommand;
    final String confirmationTitle;
    final String copyCommand;
    final String createFileTitle;
    final String createFolderCommand;
    final String deleteAllCommand;
    final String deleteCommand;
    final String deleteAllFavouritesMsg;
    final String deleteClipboardAllMsg;
    final String deleteClipboardItemMsg;
    final String deleteMarkedPrompt;
    final String deleteFavouriteMsg;
    final String deleteSelectedPrompt;
    final String unmarkAllCommand;
    final String diskPrefix;
    final String availableLabel;
    final String diskInfoTitle;
    final String diskInfoCommand;
    final String totalSizeLabel;
    final String errorTitle;
    final String exitCommand;
    final String favouritesCommand;
    final String fileLinePrefix;
    final String fileDeletedMsg;
    final String fileNameLabel;
    final String alreadyExistMsg;
    final String notCopiedMsg;
    final String fileNotDeletedMsg;
    final String notMovedMsg;
    final String readOnlyAttributeMsg;
    final String exitUnsavedMsg;
    final String fileTooBigMsg;
    final String unsupportedFormatMsg;
    final String openCommand;
    final String pasteCommand;
    final String propertiesCommand;
    final String renameCommand;
    final String fileTypeLabel;
    final String folderDeletedMsg;
    final String folderNameLabel;
    final String folderNotDeletableMsg;
    final String scaledTag;
    final String helpCommand;
    final String informationLabel;
    final String kbSuffix;
    final String lastModifiedLabel;
    final String licenseTitle;
    final String licenseText;
    final String markAllCommand;
    final String markFileCommand;
    final String cardInfoCommand;
    final String moveCommand;
    final String nameLabel;
    final String nameExistsMsg;
    final String restartLanguageMsg;
    final String createFileCommand;
    final String newFolderCommand;
    final String folderNotCreatedMsg;
    final String notRenamedMsg;
    final String noCommand;
    final String okLabel;
    final String operationSuccessMsg;
    final String optionsCommand;
    final String pathNotExistMsg;
    final String pausedLabel;
    final String playingLabel;
    final String stoppedLabel;
    final String preferencesCommand;
    final String openAsTextLabel;
    final String yesChoice;
    final String extraDrivesLabel;
    final String openChoice;
    final String viewChoice;
    final String hiddenFilesLabel;
    final String splashScreenLabel;
    final String skipChoice;
    final String readOnlyMsg;
    final String renameTitle;
    final String saveSuccessMsg;
    final String saveCommand;
    final String selectCommand;
    final String selectDiskLabel;
    final String insertHintMsg;
    final String sizeLabel;
    final String readOnlyCopyMsg;
    final String addToFavouritesCommand;
    final String pleaseWaitMsg;
    final String yesCommand;

    // Picks Russian strings when the language code starts with "ru", English otherwise.
    public UiStrings(String language) {
        // This is set before the branch because both languages use the same text. Assigning it
        // again inside a branch would not compile, because the field is final and already
        // assigned.
        okLabel = "OK";

        // The version comes from the application property "MIDlet-Version", read through
        // main.instance. That reference must already be non-null when this constructor runs, or
        // the call throws NullPointerException. This title and okLabel are the only values shared
        // by both languages.
        appTitle = new StringBuffer().append("FileManager x65 v").append(main.instance.getAppProperty("MIDlet-Version"))
            .toString();

        // The test is case-sensitive and looks only at the prefix. For example, "ru" and "ru-RU"
        // select Russian, while "RU" or "en-US" fall through to English. A null language throws
        // NullPointerException here, after okLabel and appTitle have already been computed.
        if (language.startsWith("ru")) {
            selectDiskLabel      = "Выбор диска:";
            favouritesCommand    = "Избранное";
            optionsCommand       = "Опции";
            exitCommand          = "Выход";
            diskPrefix           = "Диск ";
            diskInfoTitle        = "Информация о диске";
            totalSizeLabel       = "Общий размер :";
            // This suffix ends with a newline, while totalSizeLabel and availableLabel do not.
            // Text joined after the suffix therefore starts on a new line, but a number joined
            // after either label stays on the label's line.
            kbSuffix             = " Кб\n";
            availableLabel       = "Свободно :";
            selectCommand        = "Выбор";
            deleteCommand        = "Удалить";
            deleteAllCommand     = "Удалить все";
            backCommand          = "Назад";
            // Dialog messages like this one start each line with a space and break lines with
            // embedded newlines. The two trailing newlines leave a blank line after the text.
            pathNotExistMsg      = " Путь не\n существует!\n\n";
            confirmationTitle    = "Подтверждение";
            deleteFavouriteMsg   = " Удалить\n запись из\n Избранного?";
            deleteAllFavouritesMsg = " Удалить\n все из\n Избранного?";
            yesCommand           = "Да";
            noCommand            = "Нет";
            saveCommand          = "Сохранить";
            errorTitle           = "Ошибка !";
            // These three messages begin and end with a newline. Whatever is joined before or
            // after them therefore stays on its own line.
            alreadyExistMsg      = "\nуже существует!\n";
            notCopiedMsg         = "\nне скопирован!\n";
            notMovedMsg          = "\nне перемещен!\n";
            // The line breaks are placed by hand and sometimes split a word with a hyphen.
            // Changing a translation means breaking it again into lines of a similar width.
            unsupportedFormatMsg = " Данный\n формат\n файла\n не поддер-\n живается !";
            openCommand          = "Открыть";
            pasteCommand         = "Вставить";
            propertiesCommand    = "Свойства";
            renameCommand        = "Переименовать";
            copyCommand          = "Копировать";
            moveCommand          = "Переместить";
            newFolderCommand     = "Новая папка";
            createFileCommand    = "Создать файл";
            addToFavouritesCommand  = "В избранное";
            diskInfoCommand      = "Инфо о диске";
            cardInfoCommand      = "Инфо о карте";
            preferencesCommand   = "Настройки";
            helpCommand          = "Помощь";
            cancelCommand        = "Отмена";
            clearCommand         = "Очистить";
            insertHintMsg        = " В нужной\n папке\n выберите\n команду\n меню\n 'Вставить'.";
            informationLabel     = "Информация :";
            // Both name labels end with a newline, so the name joined after them starts on the
            // next line. sizeLabel, attributesLabel and lastModifiedLabel have no trailing
            // newline, so their values follow on the same line.
            folderNameLabel      = "Имя папки :\n";
            fileNameLabel        = "Имя файла :\n";
            sizeLabel            = "Размер :";
            // Like kbSuffix, this suffix closes its line with a newline.
            bytesSuffix          = " байт\n";
            attributesLabel      = "Атрибуты :";
            lastModifiedLabel    = "Последнее изменение :";
            renameTitle          = "Переименовать";
            nameLabel            = "Имя :";
            nameExistsMsg        = " Такой файл\n (папка) уже\n существует !\n\n Выберите\n другое имя.";
            readOnlyMsg          = " Только\n для чтения!";
            notRenamedMsg        = " Не пере-\n именован !";
            // These preference labels start with a newline and pair with option words that start
            // with a space. An example is hiddenFilesLabel followed by viewChoice or skipChoice.
            hiddenFilesLabel     = "\nСкрытые файлы и папки:";
            // The leading space separates this word from the label it is appended to. The same
            // holds for openChoice, skipChoice and yesChoice.
            viewChoice           = " показывать";
            // The drive letters and folder patterns inside this label are the same text in both
            // branches; only the words around them are translated.
            extraDrivesLabel     = "\nДиски b: (/Cache*), 3: (/Config*), только чтение:";
            openChoice           = " открыть";
            splashScreenLabel    = "\nЗаставка:";
            skipChoice           = " не показывать";
            createFolderCommand  = "Создать папку";
            createFileTitle      = "Создать файл";
            folderNotCreatedMsg  = " Папка\n не создана!";
            // Unlike most messages, the Russian text here has no leading spaces. The English
            // version indents each line by two spaces instead.
            pleaseWaitMsg        = "Пожалуйста,\nподождите...";
            stoppedLabel         = "Остановлен";
            playingLabel         = "Играет";
            pausedLabel          = "Пауза";
            // The tag is in parentheses with no space before or after it. Any spacing next to it
            // has to come from the text it is joined to.
            scaledTag            = "(масш.)";
            warningTitle         = "Внимание !";
            readOnlyCopyMsg      = "\nтолько скопирован, исходный файл Read-Only.\n";
            deleteSelectedPrompt = "Удалить выбранный файл (папку)";
            deleteMarkedPrompt   = "Удалить отмеченные файлы?";
            folderDeletedMsg     = " Папка\n удалена!";
            folderNotDeletableMsg= " Невозможно\n удалить\n папку !\n\n Папка\n не пуста...";
            fileDeletedMsg       = " Файл\n удален!";
            fileNotDeletedMsg    = " Невозможно\n удалить\n файл!";

            // Both about texts are broken into short lines of roughly twenty characters, with
            // blank lines between sections. The Russian text also hyphenates words across line
            // ends.
            aboutText =
"Данный мидлет позво-\n" +
"ляет просматривать,\n" +
"копировать, переме-\n" +
"щать и удалять файлы\n" +
"в Вашем телефоне.\n\n" +
"В отличие от стан-\n" +
"дартного CardExplorer\n" +
"имеется возможность\n" +
"удаления файлов Read-\n" +
"only и просмотра скры-\n" +
"тых папок.\n\n\n" +
"Дополнительно есть\n" +
"возможность просмот-\n" +
"ра рисунков, видео\n" +
"и прослушивание мело-\n" +
"дий встроенным про-\n" +
"игрывателем.\n\n" +
"Также возможен про-\n" +
"смотр небольших текс-\n" +
"файлов в кодировке\n" +
"Win-1251 и UTF-8.\n\n\n" +
"Поддерживаемые типы\n" +
"файлов:\n\n" +
"Графические:\n" +
"  png jpg gif bmp bmx\n" +
"Музыкальные:\n" +
"  mid wav amr imy\n" +
"  + mp3 aac (для x75)\n" +
"Видео:\n" +
"  3gp mp4\n" +
"Текстовые:\n" +
"  txt tmo jad log\n\n\n" +
"P.S. Спасибо всем за \n" +
"отзывы и тестирова-\n" +
"ние FileManager!\n\n" +
"Шлите пожелания на\n" +
"dev@mail.example\n\n" +
"© J. Doe 2005";

            licenseTitle = "Лиценз. соглашение";
            // Unlike aboutText, this text has only paragraph breaks and no hand-broken short
            // lines. Some words carry hyphens inside a single line.
            licenseText =
"Мидлет поставляется по принципу AS IS (как есть).\n" +
"При неумелом обраще-нии с мидлетом вы можете НАВРЕДИТЬ своему моб. телефону.\n\n" +
"За принесенный мора-льный и материальный ущерб автор мидлета ответственности НЕ несет.\n\n" +
"Вы согласны с усло-виями данного согла-шения?";


            fileTypeLabel        = "Тип файла :";
            exitUnsavedMsg       = " Файл не\n сохранен!\n\n Выйти?";
            saveSuccessMsg       = " Сохранено!";
            clipboardTitle       = "Буфер обмена";
            deleteClipboardItemMsg = " Удалить\n выбранный\n элемент\n из буфера?";
            deleteClipboardAllMsg  = " Удалить\n все\n из буфера?";
            operationSuccessMsg  = " Операция\n успешно\n выполнена.";
            fileLinePrefix       = "Файл ";
            // This message repeats the opening of exitUnsavedMsg, then tells the user which
            // attribute to clear instead of asking whether to exit.
            readOnlyAttributeMsg = " Файл не\n сохранен!\n\n Снимите\n атрибут\n Read Only.";
            clipboardEmptyMsg    = " Буфер\n пуст!";
            markFileCommand      = "Выделить файл";
            markAllCommand       = "Выделить все файлы";
            unmarkAllCommand       = "Отменить выделение";
            // This label ends with a colon. Following the pattern noted at hiddenFilesLabel, an
            // option word with a leading space comes after it, and yesChoice is the word defined
            // next.
            openAsTextLabel      = "\nОткрывать неподдерживаемые типы файлов как текст:";
            yesChoice            = " да";
            fileTooBigMsg        = " Файл\n слишком\n велик\n для\n отображения!";
            // This message is one unbroken line, unlike the short-line dialog messages above it.
            restartLanguageMsg   = "Необходим рестарт мидлета для изменения языка.";
        } else {
        // English
            selectDiskLabel      = "Select disk:";
            favouritesCommand    = "Favourites";
            optionsCommand       = "Options";
            exitCommand          = "Exit";
            diskPrefix           = "Disk ";
            diskInfoTitle        = "Disk information";
            totalSizeLabel       = "Total size :";
            kbSuffix             = " Kb\n";
            availableLabel       = "Available :";
            selectCommand        = "Select";
            deleteCommand        = "Delete";
            deleteAllCommand     = "Delete all";
            backCommand          = "Back";
            // The English messages keep the same layout of leading spaces and newlines as the
            // Russian ones, but the breaks fall at different words.
            pathNotExistMsg      = " Path not\n exist!\n\n";
            confirmationTitle    = "Confirmation";
            deleteFavouriteMsg   = " Delete\n entry from\n Favourites?";
            deleteAllFavouritesMsg = " Delete\n all entries\n from\n Favourites?";
            yesCommand           = "Yes";
            noCommand            = "No";
            saveCommand          = "Save";
            // The field order here is not exactly the same as in the Russian branch: clearCommand
            // sits near saveCommand here, but after cancelCommand there. When checking that both
            // branches are complete, compare them by field name, not by position.
            clearCommand         = "Clear";
            errorTitle           = "Error !";
            alreadyExistMsg      = "\nalready exist!\n";
            notCopiedMsg         = "\nnot copied!\n";
            notMovedMsg          = "\nnot moved!\n";
            unsupportedFormatMsg = " This\n file\n format\n not sup-\n ported !";
            openCommand          = "Open";
            pasteCommand         = "Paste";
            propertiesCommand    = "Properties";
            renameCommand        = "Rename";
            copyCommand          = "Copy";
            moveCommand          = "Move";
            newFolderCommand     = "New folder";
            createFileCommand    = "Create file";
            addToFavouritesCommand  = "Add to Favourites";
            diskInfoCommand      = "Disk info";
            cardInfoCommand      = "Card info";
            preferencesCommand   = "Preferences";
            helpCommand          = "Help";
            cancelCommand        = "Cancel";
            insertHintMsg        = " Insert\n in desti-\n nation\n folder\n with\n 'Paste'.";
            informationLabel     = "Information :";
            folderNameLabel      = "Folder name :\n";
            fileNameLabel        = "File name :\n";
            sizeLabel            = "Size :";
            bytesSuffix          = " bytes\n";
            attributesLabel      = "Attributes :";
            lastModifiedLabel    = "Last modified :";
            renameTitle          = "Rename";
            nameLabel            = "Name :";
            nameExistsMsg        = " File(folder)\n with\n this name\n already exist!\n\n Type\n another name.";
            // The English text adds a second paragraph about attributes that the Russian
            // readOnlyMsg does not have.
            readOnlyMsg          = " Read only!\n\nCheck attributes!";
            notRenamedMsg        = " Not\n renamed !";
            hiddenFilesLabel     = "\nHidden files and folders:";
            viewChoice           = " view";
            extraDrivesLabel     = "\nDisks b: (/Cache*), 3: (/Config*), read-only:";
            openChoice           = " open";
            splashScreenLabel    = "\nSplash screen:";
            skipChoice           = " skip";
            createFolderCommand  = "Create folder";
            createFileTitle      = "Create file";
            folderNotCreatedMsg  = " Folder\n not created!";
            // The two leading spaces on each line differ from the single-space indent used by the
            // dialog messages.
            pleaseWaitMsg        = "  Please,\n  wait...";
            stoppedLabel         = "Stopped";
            playingLabel         = "Playing";
            pausedLabel          = "Paused";
            scaledTag            = "(scaled)";
            warningTitle         = "Attention !";
            readOnlyCopyMsg      = "\ncopied only. Source file is Read-Only.\n";
            deleteSelectedPrompt = "Delete selected file (folder)";
            deleteMarkedPrompt   = "Delete marked files?";
            folderDeletedMsg     = " Folder\n deleted!";
            folderNotDeletableMsg= " Can not\n delete\n folder !\n\n Folder\n not empty...";
            fileDeletedMsg       = " File\n deleted!";
            fileNotDeletedMsg    = " File\n not\n deleted!";

            aboutText =
"This midlet can view,\n" +
"copy, move and delete\n" +
"files on your mobile\n" +
"phone.\n\n" +
"Unlike standart mobile\n" +
"CardExplorer this midlet\n" +
"can delete files with\n" +
"Read-only attributes\n" +
"and view hidden folders.\n\n\n" +
"Extra capability:\n" +
"viewing pictures,\n" +
"video and listening\n" +
"audio files by\n" +
"buit-in player.\n\n" +
"Also you can view\n" +
"not big files in\n" +
"codepage Win-1251\n" +
"and UTF-8.\n\n\n" +
"Supported file types:\n\n" +
"Graphics:\n" +
"  png jpg gif bmp bmx\n" +
"Audio:\n" +
"  mid wav amr imy\n" +
"  + mp3 aac (для x75)\n" +
"Video:\n" +
"  3gp mp4\n" +
"Text:\n" +
"  txt tmo jad log\n\n\n" +
"P.S. Thank you for \n" +
"references and testing\n" +
"FileManager!\n\n" +
"Send wishes on\n" +
"dev@mail.example\n\n" +
"© J. Doe 2005";

            licenseTitle = "License agreement";
            licenseText =
"Midlet distributed by principle AS IS.\n" +
"You may CRASH your mobile phone if you don't know that you do.\n\n" +
"No claim amitted.\n\n" +
"Do you accept with this terms?";

            fileTypeLabel        = "File type :";
            exitUnsavedMsg       = " File not\n saved!\n\n Exit?";
            saveSuccessMsg       = " Saved!";
            clipboardTitle       = "Clipboard";
            deleteClipboardItemMsg = " Delete\n selected\n from\n clipboard?";
            deleteClipboardAllMsg  = " Delete\n all\n from\n clipboard?";
            operationSuccessMsg  = " Operation\n complete\n successfully.";
            // This English prefix ends in a newline, while the Russian one ends in a space. Text
            // joined after it starts a new line in English but stays on the same line in Russian.
            fileLinePrefix       = "File\n";
            readOnlyAttributeMsg = " File not\n saved!\n\n Check\n 'Read Only'\n attribute.";
            clipboardEmptyMsg    = " Clipboard\n is empty!";
            markFileCommand      = "Mark file";
            markAllCommand       = "Mark all files";
            unmarkAllCommand       = "Cancel Mark all files";
            openAsTextLabel      = "\nOpen not supported files as text:";
            yesChoice            = " yes";
            // Unlike most English messages, only the first line has a leading space; the lines
            // after it have none.
            fileTooBigMsg        = " File\nis big\nfor\nview!";
            // Like the Russian version, this is a single line with no embedded newlines.
            restartLanguageMsg   = "Restart midlet for change language settings.";
        }
    }
}
